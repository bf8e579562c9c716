/*
 * Maps the language property onto the local data source's preference store. Reads go through
 * getLanguage, so an unset language falls back to the device locale.
 */
package language.repository

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository

class LanguageRepositoryImpl(localDataSource: LocationStore, remoteDataSource: ApiHolder) :
    BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource), ProfileStateHolder {

    override var language: String
        get() {
            return localDataSource.preferenceStore.getLanguage()
        }
        set(value) {
            localDataSource.preferenceStore.setLanguage(value)
        }
}
