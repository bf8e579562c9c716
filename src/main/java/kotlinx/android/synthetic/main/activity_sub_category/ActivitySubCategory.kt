/*
 * Gives any Activity getters for the sub-category layout: a FrameLayout, a category list, two
 * images, a ConstraintLayout, an androidx SearchView, a TabLayout and an RtlViewPager. Each read
 * searches the current content again and holds nothing. An id absent from that content leaves the
 * non-null getter failing on use.
 */
package kotlinx.android.synthetic.main.activity_sub_category

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.google.android.material.tabs.TabLayout
import com.zenronix.zenronix.customviews.RtlViewPager

val Activity.cart: FrameLayout get() = findViewById<FrameLayout>(R.id.cart)
val Activity.categories_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.categories_recyclerview)
val Activity.filter_img: ImageView get() = findViewById<ImageView>(R.id.filter_img)
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.no_data_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.no_data_layout)
val Activity.search_view: SearchView get() = findViewById<SearchView>(R.id.search_view)
val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)
val Activity.viewpager: RtlViewPager get() = findViewById<RtlViewPager>(R.id.viewpager)
