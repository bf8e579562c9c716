/*
 * Gives any View getters that search that view and its descendants for a row's two count buttons,
 * quantity label, name field and two images. Nothing is cached, so each read walks the subtree
 * again.
 */
package kotlinx.android.synthetic.main.item_add_spare_part.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.add_new_car_iv: ImageView get() = findViewById<ImageView>(R.id.add_new_car_iv)
val View.close_btn: ImageView get() = findViewById<ImageView>(R.id.close_btn)
val View.decrease_count: ImageView get() = findViewById<ImageView>(R.id.decrease_count)
val View.increase_count: ImageView get() = findViewById<ImageView>(R.id.increase_count)
val View.part_name_et: EditText get() = findViewById<EditText>(R.id.part_name_et)
val View.quantity_tv: TextView get() = findViewById<TextView>(R.id.quantity_tv)
