/*
 * Gives any Activity getters for two CheckedTextView options, which expose isChecked and toggle,
 * and a progress button. Each read runs findViewById again.
 */
package kotlinx.android.synthetic.main.activity_select_language

import android.app.Activity
import android.widget.CheckedTextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

val Activity.arabic_language_tv: CheckedTextView get() = findViewById<CheckedTextView>(R.id.arabic_language_tv)
val Activity.english_language_tv: CheckedTextView get() = findViewById<CheckedTextView>(R.id.english_language_tv)
val Activity.save_lang_btn: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.save_lang_btn)
