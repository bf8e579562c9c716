/*
 * Gives any View one getter, product_image, searched anew on each read.
 */
package kotlinx.android.synthetic.main.item_details_product.view

import android.view.View
import android.widget.ImageView
import com.atlobha.atlobha.R

val View.product_image: ImageView get() = findViewById<ImageView>(R.id.product_image)
