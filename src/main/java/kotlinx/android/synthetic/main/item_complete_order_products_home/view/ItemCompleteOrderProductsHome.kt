/*
 * Gives any View a nested RecyclerView getter and a title getter. Each read searches the view's
 * subtree again.
 */
package kotlinx.android.synthetic.main.item_complete_order_products_home.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

val View.products__home_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.products__home_rv)
val View.ship_to_title: TextView get() = findViewById<TextView>(R.id.ship_to_title)
