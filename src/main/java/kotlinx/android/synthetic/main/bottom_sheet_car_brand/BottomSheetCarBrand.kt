/*
 * Gives any Fragment getters that search its own view through requireView, which throws
 * IllegalStateException before onCreateView returns or after onDestroyView.
 */
package kotlinx.android.synthetic.main.bottom_sheet_car_brand

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

val Fragment.car_brand_search: EditText get() = requireView().findViewById<EditText>(R.id.car_brand_search)
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)
