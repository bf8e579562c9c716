/*
 * Gives any Activity typed getters for the views under these ids. Each read calls findViewById on
 * the current content again and keeps nothing. The getters exist on every Activity, so reading one
 * before setContentView, or on a screen whose content lacks the id, finds no view and fails with a
 * NullPointerException once the non-null value is used.
 */
package kotlinx.android.synthetic.main.activity_address

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout

val Activity.action_add_address: TextView get() = findViewById<TextView>(R.id.action_add_address)
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.no_data_image: ImageView get() = findViewById<ImageView>(R.id.no_data_image)
val Activity.no_data_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.no_data_layout)
val Activity.no_data_text: TextView get() = findViewById<TextView>(R.id.no_data_text)
val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)
val Activity.shimmer_address_container: ShimmerFrameLayout get() = findViewById<ShimmerFrameLayout>(R.id.shimmer_address_container)
