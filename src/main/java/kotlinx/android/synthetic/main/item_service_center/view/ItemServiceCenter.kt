/*
 * Gives any View getters for a service center row, a LinearLayout and five labels.
 * center_container and center_phone share names, types and ids with getters in other item
 * packages, so the import chosen changes nothing for them.
 */
package kotlinx.android.synthetic.main.item_service_center.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.atlobha.atlobha.R

val View.another_slot_tv: TextView get() = findViewById<TextView>(R.id.another_slot_tv)
val View.center_container: LinearLayout get() = findViewById<LinearLayout>(R.id.center_container)
val View.center_name: TextView get() = findViewById<TextView>(R.id.center_name)
val View.center_phone: TextView get() = findViewById<TextView>(R.id.center_phone)
val View.soonest_time_slot: TextView get() = findViewById<TextView>(R.id.soonest_time_slot)
val View.store_name: TextView get() = findViewById<TextView>(R.id.store_name)
