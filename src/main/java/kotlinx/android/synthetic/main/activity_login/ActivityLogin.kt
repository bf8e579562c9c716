/*
 * Gives any Activity getters for the login layout's progress button, phone field and three labels,
 * each found afresh on every read.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Activity.action_login_btn: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.action_login_btn)
/**
 * An EditText here, while the activity_verification package types the same id as TextView.
 */
val Activity.client_phone_et: EditText get() = findViewById<EditText>(R.id.client_phone_et)
val Activity.country_code: TextView get() = findViewById<TextView>(R.id.country_code)
val Activity.privacy_policy: TextView get() = findViewById<TextView>(R.id.privacy_policy)
val Activity.visitor_btn: TextView get() = findViewById<TextView>(R.id.visitor_btn)
