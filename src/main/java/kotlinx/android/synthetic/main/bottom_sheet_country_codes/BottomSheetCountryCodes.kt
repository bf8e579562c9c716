/*
 * One Fragment getter for countries_recycler_view; requireView throws while the fragment has no
 * view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_country_codes

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

val Fragment.countries_recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.countries_recycler_view)
