/*
 * Gives any View getters for a payment row, a LinearLayout container, a name label and an image,
 * each found afresh per read.
 */
package kotlinx.android.synthetic.main.item_payment_services.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.atlobha.atlobha.R

val View.payment_container: LinearLayout get() = findViewById<LinearLayout>(R.id.payment_container)
val View.payment_name: TextView get() = findViewById<TextView>(R.id.payment_name)
val View.payment_type_image: ImageView get() = findViewById<ImageView>(R.id.payment_type_image)
