/*
 * Gives any View getters for a payment row. checkbox_payment is an ImageView, not a CheckBox, and
 * divider is a plain View. Each read searches the subtree anew.
 */
package kotlinx.android.synthetic.main.item_payment_complete_orderr.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.checkbox_payment: ImageView get() = findViewById<ImageView>(R.id.checkbox_payment)
val View.divider: View get() = findViewById<View>(R.id.divider)
val View.payment_name: TextView get() = findViewById<TextView>(R.id.payment_name)
val View.payment_type_image: ImageView get() = findViewById<ImageView>(R.id.payment_type_image)
