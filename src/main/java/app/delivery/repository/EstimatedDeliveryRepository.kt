/*
 * Fetches the estimated delivery for a coordinate pair through the remote API inside safeApiCall,
 * then turns the wrapped reply into a typed Result.
 */
package app.delivery.repository

import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.delivery.model.EstimatedDeliveryDateResponse
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result

class EstimatedDeliveryRepository(
	localDataSource: LocationStore,
	remoteDataSource: ApiHolder
) : IEstimatedDeliveryRepository, BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource) {
	/**
	 * On success the payload is read as a BaseResponse and its data is force-unwrapped and cast,
	 * so a null data field or one of another type throws instead of becoming an ErrorResult.
	 */
	override suspend fun getEstimatedDelivery(
		latitude: Double, longitude: Double
	): Result<EstimatedDeliveryDateResponse> = when (val result =
		safeApiCall { remoteDataSource.marketCategoriesApi().
		getEstimatedDeliveryDate(latitude, longitude) }) {
		is Result.Success -> Result.Success(
			(result.data as BaseResponse<*>).data!! as EstimatedDeliveryDateResponse
		)
		is Result.ErrorResult -> result
		// any other state is reported as an empty failure
		else -> Result.ErrorResult(ApiException(Failure.Empty))
	}
}
