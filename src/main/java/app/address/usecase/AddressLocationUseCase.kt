/*
 * Asks the estimated delivery repository, held through RepositoryHolder, for a delivery estimate
 * at a coordinate pair.
 */
package app.address.usecase

import base.platform.RepositoryHolder
import app.delivery.model.EstimatedDeliveryDateResponse
import app.delivery.repository.EstimatedDeliveryRepository
import com.zenronix.zenronix.utils.Result

class AddressLocationUseCase(repository: EstimatedDeliveryRepository) :
    RepositoryHolder<EstimatedDeliveryRepository>(repository) {
    /**
     * Passes lat and lng unchanged and returns the repository's Result as is.
     */
    suspend fun fetchAddress(lat: Double, lng: Double): Result<EstimatedDeliveryDateResponse> = repository.getEstimatedDelivery(
        latitude = lat,
        longitude = lng
    )
}
