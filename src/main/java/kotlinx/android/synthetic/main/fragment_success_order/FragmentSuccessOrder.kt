/*
 * Gives any Fragment getters for five labels and one image of the order result layout. Each read
 * calls requireView and searches again, so it throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_success_order

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R

val Fragment.creation_date_value: TextView get() = requireView().findViewById<TextView>(R.id.creation_date_value)
val Fragment.order_id_tv: TextView get() = requireView().findViewById<TextView>(R.id.order_id_tv)
val Fragment.order_status_value: TextView get() = requireView().findViewById<TextView>(R.id.order_status_value)
val Fragment.orders_page_btn: TextView get() = requireView().findViewById<TextView>(R.id.orders_page_btn)
/**
 * The payment item packages also define payment_type_image as a View getter; this one searches the
 * fragment's view.
 */
val Fragment.payment_type_image: ImageView get() = requireView().findViewById<ImageView>(R.id.payment_type_image)
val Fragment.total_price_value: TextView get() = requireView().findViewById<TextView>(R.id.total_price_value)
