/*
 * Gives any View getters for a product row in the order products sheet: one image and three
 * labels. Each lookup runs again on every read.
 */
package kotlinx.android.synthetic.main.item_order_product_sheet.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.car_brand_tv: TextView get() = findViewById<TextView>(R.id.car_brand_tv)
val View.product_image: ImageView get() = findViewById<ImageView>(R.id.product_image)
val View.product_name: TextView get() = findViewById<TextView>(R.id.product_name)
val View.products_price_value: TextView get() = findViewById<TextView>(R.id.products_price_value)
