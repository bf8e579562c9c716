/*
 * Builds the cities repository on BaseRepository, with a LocationStore as local source and an
 * ApiHolder as remote; saving a city only writes it to the store as the selected city.
 */
package app.cities.repository

import app.auth.location.LocationStore
import app.cities.model.CitiesResponse
import app.network.api.ApiHolder
import base.platform.BaseRepository

class CitiesRepositoryImpl(
    localDataSource: LocationStore,
    remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(
    localDataSource,
    remoteDataSource
), CitiesRepository {

    override fun saveCities(citiesResponse: CitiesResponse) {
        localDataSource.setSelectedCity(citiesResponse)
    }
}
