/*
 * Gives any View five TextView getters for an order row, so each field is a label. Each read
 * searches the receiver's subtree again and returns the first view with that id.
 */
package kotlinx.android.synthetic.main.item_my_orders.view

import android.view.View
import android.widget.TextView
import com.atlobha.atlobha.R

val View.order_date: TextView get() = findViewById<TextView>(R.id.order_date)
val View.order_number: TextView get() = findViewById<TextView>(R.id.order_number)
val View.order_status_value: TextView get() = findViewById<TextView>(R.id.order_status_value)
val View.order_type: TextView get() = findViewById<TextView>(R.id.order_type)
val View.total_price_value: TextView get() = findViewById<TextView>(R.id.total_price_value)
