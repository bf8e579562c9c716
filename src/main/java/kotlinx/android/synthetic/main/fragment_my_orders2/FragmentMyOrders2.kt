/*
 * Gives any Fragment getters for the orders list layout: an image, a ConstraintLayout, a label, a
 * list, a shimmer container and a SwipeRefreshLayout. Each read calls requireView, which throws
 * while the fragment has no view, then searches afresh.
 */
package kotlinx.android.synthetic.main.fragment_my_orders2

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout

val Fragment.no_data_image: ImageView get() = requireView().findViewById<ImageView>(R.id.no_data_image)
val Fragment.no_data_layout: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.no_data_layout)
val Fragment.no_data_text: TextView get() = requireView().findViewById<TextView>(R.id.no_data_text)
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)
val Fragment.shimmer_view_container: ShimmerFrameLayout get() = requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
/**
 * The same six names and types also exist in fragment_subcategory_items and resolve to the same
 * ids, so either import gives the same views.
 */
val Fragment.swipe_to_refresh: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
