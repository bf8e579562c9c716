/*
 * Callback through which ChangeLanguageBottomSheet reports the saved language code.
 */
package app.settings.address

interface LanguageChangeListener {
    /**
     * lang is the code the sheet held on Save, "en" or "ar".
     */
    fun applyLanguage(lang: String)
}
