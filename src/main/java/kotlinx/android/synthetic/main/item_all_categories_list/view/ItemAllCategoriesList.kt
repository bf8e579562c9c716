/*
 * Gives any View three getters for a category row. Each one searches the view and its children on
 * every read.
 */
package kotlinx.android.synthetic.main.item_all_categories_list.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.category_image: ImageView get() = findViewById<ImageView>(R.id.category_image)
val View.category_name: TextView get() = findViewById<TextView>(R.id.category_name)
val View.circle_background: FrameLayout get() = findViewById<FrameLayout>(R.id.circle_background)
