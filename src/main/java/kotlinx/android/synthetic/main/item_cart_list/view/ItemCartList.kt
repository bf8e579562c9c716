/*
 * Gives any View getters for a cart row's image, name, price, count label and two count buttons.
 * Called on one row's item view, each read searches only that row.
 */
package kotlinx.android.synthetic.main.item_cart_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.count_tv: TextView get() = findViewById<TextView>(R.id.count_tv)
val View.decrease_count: ImageView get() = findViewById<ImageView>(R.id.decrease_count)
val View.increase_count: ImageView get() = findViewById<ImageView>(R.id.increase_count)
val View.price_value: TextView get() = findViewById<TextView>(R.id.price_value)
val View.product_image: ImageView get() = findViewById<ImageView>(R.id.product_image)
val View.product_name: TextView get() = findViewById<TextView>(R.id.product_name)
