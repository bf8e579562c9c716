/*
 * Gives any View getters for a row with two LinearLayouts, three labels and a nested list. Each
 * read searches the receiver's subtree again.
 */
package kotlinx.android.synthetic.main.item_complete_order_center_products.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

val View.address_name: TextView get() = findViewById<TextView>(R.id.address_name)
val View.call_center_text: LinearLayout get() = findViewById<LinearLayout>(R.id.call_center_text)
val View.center_phone: TextView get() = findViewById<TextView>(R.id.center_phone)
val View.navigate_title: TextView get() = findViewById<TextView>(R.id.navigate_title)
val View.navigate_to_center: LinearLayout get() = findViewById<LinearLayout>(R.id.navigate_to_center)
/**
 * A RecyclerView nested inside the row, so it needs its own adapter and layout manager.
 */
val View.products_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.products_rv)
