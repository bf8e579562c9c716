/*
 * Gives any Activity typed getters for the search layout: a text field, a TabLayout, a list, a
 * shimmer container, filter labels, a cart count and a LinearLayout group. Every read calls
 * findViewById on the current content again. An id missing from the activity it is called on gives
 * no view, and the non-null getter then fails when used.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

val Activity.add_to_cart: TextView get() = findViewById<TextView>(R.id.add_to_cart)
val Activity.brand_filter_tv: TextView get() = findViewById<TextView>(R.id.brand_filter_tv)
val Activity.cart_count: TextView get() = findViewById<TextView>(R.id.cart_count)
val Activity.clear_tv: TextView get() = findViewById<TextView>(R.id.clear_tv)
val Activity.filter_iv: ImageView get() = findViewById<ImageView>(R.id.filter_iv)
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.model_filter_tv: TextView get() = findViewById<TextView>(R.id.model_filter_tv)
val Activity.orders_group: LinearLayout get() = findViewById<LinearLayout>(R.id.orders_group)
val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)
/**
 * search_view is an EditText here but a SearchView in activity_sub_category, so code moved between
 * these screens must change its calls.
 */
val Activity.search_view: EditText get() = findViewById<EditText>(R.id.search_view)
val Activity.shimmer_view_container: ShimmerFrameLayout get() = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)
val Activity.year_filter_tv: TextView get() = findViewById<TextView>(R.id.year_filter_tv)
