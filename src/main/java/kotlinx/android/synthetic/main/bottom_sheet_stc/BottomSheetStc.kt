/*
 * Gives any Fragment getters for a progress button, two text fields and two labels. Each read
 * calls requireView and then searches again, so it throws when the fragment has no view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_stc

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Fragment.agree_payment: CircularProgressButton get() = requireView().findViewById<CircularProgressButton>(R.id.agree_payment)
val Fragment.confirmation_code_et: EditText get() = requireView().findViewById<EditText>(R.id.confirmation_code_et)
val Fragment.error_msg: TextView get() = requireView().findViewById<TextView>(R.id.error_msg)
/**
 * Typed EditText, so its text comes back as an Editable.
 */
val Fragment.phone_number_tv: EditText get() = requireView().findViewById<EditText>(R.id.phone_number_tv)
val Fragment.total_amount: TextView get() = requireView().findViewById<TextView>(R.id.total_amount)
