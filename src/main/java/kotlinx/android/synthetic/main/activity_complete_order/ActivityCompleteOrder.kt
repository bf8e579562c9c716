/*
 * Gives any Activity typed getters for the views of layout activity_complete_order: three lists,
 * two shimmer containers, two progress buttons, two text fields, an image and several labels.
 * Every read runs findViewById on the current content and caches nothing, so keep the result in a
 * local when it is used often. If the id is absent, the lookup finds nothing and the non-null
 * getter fails with a NullPointerException by the time the view is used.
 */
package kotlinx.android.synthetic.main.activity_complete_order

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout

val Activity.address_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.address_recyclerview)
val Activity.city_name: TextView get() = findViewById<TextView>(R.id.city_name)
val Activity.complete_order_btn: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.complete_order_btn)
val Activity.delivery_date_tv: TextView get() = findViewById<TextView>(R.id.delivery_date_tv)
/**
 * icon_back and the no_data_* getters use the same names and R.id values as in the
 * activity_address package, so importing either one gives the same view.
 */
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.no_data_image: ImageView get() = findViewById<ImageView>(R.id.no_data_image)
val Activity.no_data_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.no_data_layout)
val Activity.no_data_text: TextView get() = findViewById<TextView>(R.id.no_data_text)
val Activity.note_et: EditText get() = findViewById<EditText>(R.id.note_et)
val Activity.payment_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.payment_recyclerview)
val Activity.products_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.products_recyclerview)
val Activity.promo_added_image: ImageView get() = findViewById<ImageView>(R.id.promo_added_image)
val Activity.promo_code_add: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.promo_code_add)
val Activity.promo_code_value: EditText get() = findViewById<EditText>(R.id.promo_code_value)
val Activity.shimmer_address_container: ShimmerFrameLayout get() = findViewById<ShimmerFrameLayout>(R.id.shimmer_address_container)
val Activity.shimmer_payment_container: ShimmerFrameLayout get() = findViewById<ShimmerFrameLayout>(R.id.shimmer_payment_container)
val Activity.total_price_value: TextView get() = findViewById<TextView>(R.id.total_price_value)
