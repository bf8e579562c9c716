/*
 * Implements SettingsRepository over a LocationStore and an ApiHolder, though setEnabled uses only
 * the local store.
 */
package app.settings.repository

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository

class SettingsRepositoryImpl constructor(
    localDataSource: LocationStore,
    remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource), SettingsRepository {
    /**
     * Saves the flag as the preference store's default-language setting, with no API call.
     */
    override fun setEnabled(it: Boolean) {
        localDataSource.preferenceStore.setDefaultLanguageFlag(it)
    }
}
