/*
 * Declares the cities repository contract, whose only operation stores a city.
 */
package app.cities.repository

import app.cities.model.CitiesResponse
import base.platform.Repository

interface CitiesRepository : Repository {
    fun saveCities(citiesResponse: CitiesResponse)
}
