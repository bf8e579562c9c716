/*
 * Koin component that exposes the app's AppPrefs preference store.
 */
package language.local

import org.koin.core.KoinComponent

interface LocalDataStore: KoinComponent {

    val preferenceStore: AppPrefs
}
