/*
 * Saves a language choice by first calling setLanguageSelected(true) on defaultLanguageUseCase,
 * then handing the code to getCurrentLanguageUseCase.saveLanguage.
 */
package com.zenronix.zenronix.selectlanguage.view

import app.settings.holder.SettingsRepositoryHolder
import language.repository.CartStateHolder
import com.zenronix.zenronix.base.platform.BaseViewModel

class SelectLanguageViewModel(
    val defaultLanguageUseCase: SettingsRepositoryHolder,
    val getCurrentLanguageUseCase: CartStateHolder
) : BaseViewModel() {

    fun saveNewLanguage(language: String) {
        defaultLanguageUseCase.setLanguageSelected(true)
        getCurrentLanguageUseCase.saveLanguage(language)
    }

}
