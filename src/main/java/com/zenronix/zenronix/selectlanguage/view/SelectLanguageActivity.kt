/*
 * Lets the user pick Arabic or English, then stores the choice and opens onboarding. The two
 * selection handlers mirror each other: each checks one row, shows the check-mark drawable on it,
 * clears the other row and sets language to "ar" or "en". Saving passes the latest value to the
 * view model, starts OnBoardingActivity and finishes this screen so it is not left on the back
 * stack.
 */
package com.zenronix.zenronix.selectlanguage.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.atlobha.atlobha.R
import base.platform.BaseActivity
import com.zenronix.zenronix.onbooarding.view.OnBoardingActivity
import kotlinx.android.synthetic.main.activity_select_language.*

class SelectLanguageActivity : BaseActivity<SelectLanguageViewModel>() {
    // Starts as "en", so saving without tapping either row stores English.
    var language = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)

        arabic_language_tv.setOnClickListener {
            onArabicSelected(it)
        }
        english_language_tv.setOnClickListener {
            onEnglishSelected(it)
        }

        save_lang_btn.setOnClickListener {
           onSaveLanguageClick(it)
        }
    }

    private fun onArabicSelected(view: View) {
        arabic_language_tv.isChecked = true
        arabic_language_tv.setCheckMarkDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_circle_black_24dp))
        english_language_tv.isChecked = false
        english_language_tv.setCheckMarkDrawable(null)
        language = "ar"
    }

    private fun onEnglishSelected(view: View) {
        english_language_tv.isChecked = true
        english_language_tv.setCheckMarkDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_circle_black_24dp))
        arabic_language_tv.isChecked = false
        arabic_language_tv.setCheckMarkDrawable(null)
        language = "en"
    }

    private fun onSaveLanguageClick(view: View) {
        viewModel.saveNewLanguage(language)
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

}
