/*
 * Implements ServicesRepository on BaseRepository, using ApiHolder to reach the maintenance
 * endpoints and LocationStore only to read the current user's id. Every method runs its request
 * through safeApiCall and then maps the outcome the same way. A success envelope with data becomes
 * Result.Success of that data, and an error result is passed through unchanged. Any other variant,
 * including a success with a null data field, becomes an Empty failure.
 */
package app.maintenance.data.repository

import base.platform.BaseRepository
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result
import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import app.service.model.NextAvailableSlot
import app.service.model.ReceiptBody
import app.service.model.ServiceCenter
import o.q.a.p.order.Receipt
import app.booking.response.ReservationResponse as Reservation
import app.booking.response.ServicesResponse as ServiceModel

class ServicesRepositoryImpl constructor( localDataSource: LocationStore
                                          , remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource),
                ServicesRepository {
    /**
     * A success whose data field is null is returned as an Empty failure.
     */
    override suspend fun getServiceCenters(service_id: Int): Result<List<ServiceCenter>> {
        // safeApiCall comes from BaseRepository, and its Result carries the whole BaseResponse
        // envelope, so the payload is read as sr.data.data.
        val sr = safeApiCall{ remoteDataSource.servicesApi().getServiceCenters(service_id)}
        // For example, an envelope whose data is an empty list yields Result.Success(emptyList()),
        // so an empty list is not treated as an error; only a null data field becomes
        // Failure.Empty.
        return when (sr) {
            is Result.Success -> sr.data.data?.let { Result.Success(it) } ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> sr
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getServices(
        vehicle_model_id: Int, model_year: Int
    ): Result<List<ServiceModel>> {
        // requests up to 100 services in a single page
        val sr = safeApiCall{ remoteDataSource.servicesApi().getStoreServices(100, vehicle_model_id, model_year)}
        return when (sr) {
            is Result.Success -> sr.data.data?.let { Result.Success(it) } ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> sr
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getReceiptPreview(receipt: ReceiptBody): Result<Receipt> {
        // The user id is read inside the block given to safeApiCall, so it is taken when the
        // request runs, and a user must already be stored locally because getUser() is
        // force-unwrapped.
        val sr = safeApiCall{ remoteDataSource.servicesApi().postReceiptPreview(this.localDataSource.getLocalDataSource().getUser()!!.id, receipt)}
        return when (sr) {
            is Result.Success -> sr.data.data?.let { Result.Success(it) } ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> sr
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun postReservation(receipt: ReceiptBody): Result<Reservation> {
        // This uses the same user-id lookup as getReceiptPreview, so a reservation and its preview
        // are sent for the same stored user.
        val sr = safeApiCall{ remoteDataSource.servicesApi().postReservation(this.localDataSource.getLocalDataSource().getUser()!!.id, receipt)}
        return when (sr) {
            is Result.Success -> sr.data.data?.let { Result.Success(it) } ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> sr
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getCenterSlots(id: Int, date: String): Result<List<NextAvailableSlot>> {
        // The id here is the service center id, which becomes the path segment of the
        // available-slots request.
        val sr = safeApiCall{ remoteDataSource.servicesApi().getCenterSlots(id, date)}
        return when (sr) {
            is Result.Success -> sr.data.data?.let { Result.Success(it) } ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> sr
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }
}
