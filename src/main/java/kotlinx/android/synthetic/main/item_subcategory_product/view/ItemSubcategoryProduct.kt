/*
 * Gives any View getters for a product tile: the images cart_add_remove and category_image, plus a
 * name label and two price labels. Each read searches the receiver's subtree again.
 */
package kotlinx.android.synthetic.main.item_subcategory_product.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.cart_add_remove: ImageView get() = findViewById<ImageView>(R.id.cart_add_remove)
val View.category_image: ImageView get() = findViewById<ImageView>(R.id.category_image)
val View.category_name: TextView get() = findViewById<TextView>(R.id.category_name)
val View.price_before_discount_tv: TextView get() = findViewById<TextView>(R.id.price_before_discount_tv)
val View.price_tv: TextView get() = findViewById<TextView>(R.id.price_tv)
