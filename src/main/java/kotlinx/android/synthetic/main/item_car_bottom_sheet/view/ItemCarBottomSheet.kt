/*
 * Gives any View five getters for a car row's image and labels. Each read searches the view and
 * its descendants and returns the first view with the id.
 */
package kotlinx.android.synthetic.main.item_car_bottom_sheet.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.car_brand_image: ImageView get() = findViewById<ImageView>(R.id.car_brand_image)
val View.car_brand_tv: TextView get() = findViewById<TextView>(R.id.car_brand_tv)
val View.car_model_name: TextView get() = findViewById<TextView>(R.id.car_model_name)
val View.chassis_no: TextView get() = findViewById<TextView>(R.id.chassis_no)
val View.year_tv: TextView get() = findViewById<TextView>(R.id.year_tv)
