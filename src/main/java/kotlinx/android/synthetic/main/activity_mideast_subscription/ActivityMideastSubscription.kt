/*
 * Gives any Activity getters for an image, two labels, a progress button and a payment list, each
 * looked up anew per read.
 */
package kotlinx.android.synthetic.main.activity_mideast_subscription

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

/**
 * add_new_car_iv also names a View getter in item_add_spare_part; this one searches the activity's
 * content, not a row.
 */
val Activity.add_new_car_iv: ImageView get() = findViewById<ImageView>(R.id.add_new_car_iv)
val Activity.choose_car_tv: TextView get() = findViewById<TextView>(R.id.choose_car_tv)
val Activity.complete_order_btn: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.complete_order_btn)
val Activity.payment_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.payment_recyclerview)
val Activity.total_price_tv: TextView get() = findViewById<TextView>(R.id.total_price_tv)
