/*
 * Gives any Fragment a TabLayout and an RtlViewPager getter, each found through requireView on
 * every read.
 */
package kotlinx.android.synthetic.main.fragment_my_orders

import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R
import com.google.android.material.tabs.TabLayout
import com.zenronix.zenronix.customviews.RtlViewPager

val Fragment.tab_layout: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tab_layout)
val Fragment.viewpager: RtlViewPager get() = requireView().findViewById<RtlViewPager>(R.id.viewpager)
