/*
 * Shows a bottom sheet with English and Arabic rows, marks the stored current language when it
 * opens, and lets the user move the mark before saving. Each row tap updates both check marks,
 * sets the pending language code, then logs a language-change event. Save passes that code to a
 * LanguageChangeListener and closes the sheet. The sheet does not apply the choice itself. Apart
 * from the listener reference, the pending code is the only state it holds between taps.
 */
package app.settings.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import base.platform.BaseBottomSheetDialogFragment
import app.analytics.TrackerRegistry
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.atlobha.atlobha.R
import com.zenronix.zenronix.settings.view.SettingsViewModel

class ChangeLanguageBottomSheet : BaseBottomSheetDialogFragment<SettingsViewModel>() {

    /**
     * Set by the caller before the sheet is shown; when it is not set, as after recreation, Save
     * hands the pick to the LanguageChangeListener beside the sheet (the settings screen that showed
     * it in the same fragment manager).
     */
    lateinit var onSaveClicked: LanguageChangeListener
    /**
     * Pending code, either "en" or "ar". Only selectEnglish and selectArabic write it. Because it
     * is lateinit, Save relies on onViewCreated having already called one of them.
     */
    lateinit var language: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // rather than in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_change_language, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The comparison ignores case, so "EN" also marks English, and any other value, such as
        // "fr", falls through to Arabic. These first selections log no tracking events, because
        // only the tap handlers call trackLanguageChange.
        val currentLanguage = viewModel.getCurrentLanguageUseCase.language
        if (currentLanguage.equals("en", true))
            selectEnglish()
        else
            selectArabic()

        view.findViewById<RelativeLayout>(R.id.english_language_tv).setOnClickListener {
            onEnglishSelected(
                it
            )
        }
        view.findViewById<RelativeLayout>(R.id.arabic_language_tv).setOnClickListener {
            onArabicSelected(
                it
            )
        }
        // The lambda calls the private onSaveClicked(View) function. The property of the same name
        // is a LanguageChangeListener and cannot be invoked.
        view.findViewById<CircularProgressButton>(R.id.save_lang_btn).setOnClickListener {
            onSaveClicked(
                it
            )
        }
    }

    private fun onSaveClicked(view: View) {
        val listener = try {
            onSaveClicked
        } catch (e: UninitializedPropertyAccessException) {
            parentFragmentManager.fragments.filterIsInstance<LanguageChangeListener>().firstOrNull()
        }
        // If no listener is found, nothing is applied, but the sheet still closes and the pick is
        // lost.
        listener?.applyLanguage(language)
        dismiss()
    }

    private fun onArabicSelected(view: View) {
        selectArabic()
        trackLanguageChange()
    }

    /**
     * Each call updates both rows, so exactly one is checked and carries the check drawable. When
     * the fragment has no view, nothing changes, including language.
     */
    private fun selectArabic() {
        view?.apply {
            this.findViewById<CheckedTextView>(R.id.english_language).isChecked = false
            this.findViewById<CheckedTextView>(R.id.arabic_language).isChecked = true
            this.findViewById<CheckedTextView>(R.id.english_language).checkMarkDrawable = null
            this.findViewById<CheckedTextView>(R.id.arabic_language).checkMarkDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_circle_black_24dp)
            this@ChangeLanguageBottomSheet.language = "ar"
        }
    }

    private fun onEnglishSelected(view: View) {
        selectEnglish()
        trackLanguageChange()
    }

    private fun selectEnglish() {
        view?.apply {
            this.findViewById<CheckedTextView>(R.id.english_language).isChecked = true
            this.findViewById<CheckedTextView>(R.id.arabic_language).isChecked = false
            this.findViewById<CheckedTextView>(R.id.english_language).checkMarkDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_circle_black_24dp)
            this.findViewById<CheckedTextView>(R.id.arabic_language).checkMarkDrawable = null
            language = "en"
        }
    }

    /**
     * Runs on every row tap, even when the tapped row is already selected. Tapping English twice
     * therefore logs two events to each tracker.
     */
    private fun trackLanguageChange() {
        TrackerRegistry.apply {
            eventTracker.logChangeLanguage()
            analyticsTracker.trackLanguageChanged()
            adjustTracker?.let {
                val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                Adjust.trackEvent(adjustEvent)
            } ?: throw NullPointerException()
        }
    }
}
