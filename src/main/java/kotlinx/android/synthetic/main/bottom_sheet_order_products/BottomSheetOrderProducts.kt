/*
 * Gives any Fragment its recyclerview, looked up through requireView on every read.
 */
package kotlinx.android.synthetic.main.bottom_sheet_order_products

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)
