/*
 * Gives any View getters for a service row: a LinearLayout, an image and three labels. Each read
 * searches the receiver and its descendants again and returns the first view carrying the id.
 */
package kotlinx.android.synthetic.main.item_service_list.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.atlobha.atlobha.R

val View.center_container: LinearLayout get() = findViewById<LinearLayout>(R.id.center_container)
val View.center_image: ImageView get() = findViewById<ImageView>(R.id.center_image)
val View.service_desc: TextView get() = findViewById<TextView>(R.id.service_desc)
val View.service_name: TextView get() = findViewById<TextView>(R.id.service_name)
val View.service_price: TextView get() = findViewById<TextView>(R.id.service_price)
