package kotlinx.android.synthetic.main.fragment_my_orders

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.atlobha.atlobha.R
import com.google.android.material.tabs.TabLayout

val Fragment.tab_layout: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tab_layout)
val Fragment.viewpager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewpager)
