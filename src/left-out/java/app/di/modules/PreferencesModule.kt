package app.di.modules

import app.di.prefs.AppPrefs
import app.di.prefs.AppPrefsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * prefsName comes from a binding qualified "shared-preferences-name", which must be declared
 * elsewhere or creation fails.
 */
val PreferencesModule: org.koin.core.module.Module = module {

    // Bound as AppPrefs, so consumers asking for AppPrefsImpl by that type will not find it.
    single<AppPrefs> {
        AppPrefsImpl(
            gson = get(),
            context = androidContext(),
            prefsName = get(named("shared-preferences-name"))
        )
    }

}
