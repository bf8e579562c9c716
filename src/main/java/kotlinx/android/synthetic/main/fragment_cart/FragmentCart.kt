/*
 * Gives any Fragment getters for the cart layout: a LinearLayout container, a progress button, a
 * ConstraintLayout, two labels and a list. Every read calls requireView, which throws
 * IllegalStateException when the fragment has no view, and then repeats the findViewById search.
 */
package kotlinx.android.synthetic.main.fragment_cart

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Fragment.cart_container: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.cart_container)
val Fragment.complete_order_btn: CircularProgressButton get() = requireView().findViewById<CircularProgressButton>(R.id.complete_order_btn)
val Fragment.no_data_layout: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.no_data_layout)
val Fragment.no_data_text: TextView get() = requireView().findViewById<TextView>(R.id.no_data_text)
val Fragment.price_value_tv: TextView get() = requireView().findViewById<TextView>(R.id.price_value_tv)
/**
 * Other packages define recyclerview over the same id as well. In a Fragment, each returns the
 * first match in that fragment's own view.
 */
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)
