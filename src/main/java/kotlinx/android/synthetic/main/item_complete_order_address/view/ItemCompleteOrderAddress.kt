/*
 * Gives any View four getters for an address row, two labels and two images. Each one searches the
 * receiver's subtree anew.
 */
package kotlinx.android.synthetic.main.item_complete_order_address.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.address_name: TextView get() = findViewById<TextView>(R.id.address_name)
val View.address_tv: TextView get() = findViewById<TextView>(R.id.address_tv)
val View.address_type_image: ImageView get() = findViewById<ImageView>(R.id.address_type_image)
val View.default_address_tv: ImageView get() = findViewById<ImageView>(R.id.default_address_tv)
