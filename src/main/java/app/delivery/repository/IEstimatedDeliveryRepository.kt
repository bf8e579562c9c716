/*
 * Repository contract for a suspending estimated delivery lookup by latitude and longitude, with
 * the outcome reported as a Result.
 */
package app.delivery.repository

import app.delivery.model.EstimatedDeliveryDateResponse
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface IEstimatedDeliveryRepository:Repository {
	suspend fun getEstimatedDelivery(latitude: Double,longitude: Double):
			Result<EstimatedDeliveryDateResponse>
}
