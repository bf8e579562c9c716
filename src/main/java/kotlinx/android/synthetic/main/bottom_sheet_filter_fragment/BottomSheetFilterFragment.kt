/*
 * Gives any Fragment five TextView getters; even the *_spinner ids are typed TextView, so only
 * TextView members reach them. Each read calls requireView, which throws while the fragment has no
 * view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_filter_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R

val Fragment.car_brand_spinner: TextView get() = requireView().findViewById<TextView>(R.id.car_brand_spinner)
val Fragment.filter_action: TextView get() = requireView().findViewById<TextView>(R.id.filter_action)
val Fragment.model_spinner: TextView get() = requireView().findViewById<TextView>(R.id.model_spinner)
val Fragment.toolbar_title: TextView get() = requireView().findViewById<TextView>(R.id.toolbar_title)
val Fragment.year_spinner: TextView get() = requireView().findViewById<TextView>(R.id.year_spinner)
