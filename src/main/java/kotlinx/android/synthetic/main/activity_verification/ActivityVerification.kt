/*
 * Gives any Activity getters for the verification layout: a progress button, two tappable labels,
 * a ProgressBar and the code field. Each is found anew per read.
 */
package kotlinx.android.synthetic.main.activity_verification

import android.app.Activity
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Activity.action_confirm_code: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.action_confirm_code)
val Activity.action_resend_code: TextView get() = findViewById<TextView>(R.id.action_resend_code)
val Activity.action_update_phone: TextView get() = findViewById<TextView>(R.id.action_update_phone)
/**
 * Typed TextView here, so only TextView members compile on it, even where the login package
 * exposes the same id as EditText.
 */
val Activity.client_phone_et: TextView get() = findViewById<TextView>(R.id.client_phone_et)
val Activity.resend_progressbar: ProgressBar get() = findViewById<ProgressBar>(R.id.resend_progressbar)
val Activity.verification_code_et: EditText get() = findViewById<EditText>(R.id.verification_code_et)
