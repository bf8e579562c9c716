package app.di.modules

import language.local.AppPrefs
import language.local.SharedPreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * prefsName comes from a binding qualified "shared-preferences-name", which must be declared
 * elsewhere or creation fails.
 */
val PreferencesModule: org.koin.core.module.Module = module {

    // Bound as AppPrefs, so consumers asking for SharedPreferencesStore by that type will not find it.
    single<AppPrefs> {
        SharedPreferencesStore(
            gson = get(),
            context = androidContext(),
            sharedPreferencesName = get(named("shared-preferences-name"))
        )
    }

}
