/*
 * Switches the process default locale and a context's configuration, including layout direction,
 * to a language code; the code comes from AppPrefs when none is passed.
 */
package app.common.ui

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import language.local.AppPrefs
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale

/**
 * Applies the chosen language to a context's resources and layout direction.
 */
object LocaleHelper : KoinComponent {

    /**
     * Injected lazily through Koin, so wrapContext and onCreate need Koin to be started before
     * they are called.
     */
    private val preferences: AppPrefs by inject()

    /**
     * Sets the language on the context's own resources and returns a context configured for it.
     */
    fun updateLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Applies the saved language.
     */
    fun wrapContext(context: Context): Context = updateLocale(context, preferences.getLanguage())

    /**
     * Once the preferences can be read, the saved language replaces the one set at start.
     */
    fun onCreate(application: Application) {
        // The returned context is dropped; only the in-place update of the application's resources
        // and the default locale remain.
        wrapContext(application)
    }
}
