/*
 * Gives any Activity getters for one progress button, two images and six labels of the order
 * details layout. Each read runs findViewById on the activity's content again, and an id missing
 * from that content fails once the non-null value is used.
 */
package kotlinx.android.synthetic.main.activity_help_on_the_road_order_details

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Activity.chosen_car_tv: TextView get() = findViewById<TextView>(R.id.chosen_car_tv)
val Activity.complete_order_btn: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.complete_order_btn)
val Activity.date_tv: TextView get() = findViewById<TextView>(R.id.date_tv)
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.location_iv: ImageView get() = findViewById<ImageView>(R.id.location_iv)
val Activity.order_status_value: TextView get() = findViewById<TextView>(R.id.order_status_value)
val Activity.remaining_tv: TextView get() = findViewById<TextView>(R.id.remaining_tv)
val Activity.service_tv: TextView get() = findViewById<TextView>(R.id.service_tv)
/**
 * Same name and id as the toolbar_title Fragment getters in the bottom-sheet packages, but this
 * one searches the activity's content.
 */
val Activity.toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)
