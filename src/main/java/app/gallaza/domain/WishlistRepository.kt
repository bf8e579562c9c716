/*
 * A thin wrapper over OrderRepository. Each suspend method forwards one call to the repository
 * kept by RepositoryHolder and returns its result unchanged, with no caching or mapping.
 */
package app.gallaza.domain

import app.gallaza.data.repository.OrderRepository
import base.platform.RepositoryHolder

/**
 * Holds the order repository of the subscription services; the service list, the settings and a
 * vehicle's subscription are read straight from it.
 */
class WishlistRepository(repository: OrderRepository) : RepositoryHolder<OrderRepository>(repository) {
    suspend fun getServices() = repository.getServices()
    suspend fun getSettings() = repository.getSettings()
    suspend fun subscribeToVehicle(vehicleId: Int) = repository.subscribeToVehicle(vehicleId)
}
