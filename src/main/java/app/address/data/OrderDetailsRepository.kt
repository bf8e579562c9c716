/*
 * Fetches order-related data for an address from the remote orders API and turns each response
 * into a Result. Every method wraps its call in safeApiCall. An ErrorResult is passed through
 * unchanged, and any other non-success outcome becomes an ApiException carrying Failure.Empty. On
 * success the method returns the response's data field. The estimation and marketplace lookups
 * also report the order id to three trackers before returning.
 */
package app.address.data

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository
import app.booking.model.NearestCenterResponse
import app.booking.model.ServiceDetails
import app.common.ui.ApiException
import app.common.ui.Failure
import app.analytics.TrackerRegistry
import app.order.model.EstimationOrderDetails
import app.order.model.OrderDetails
import com.zenronix.zenronix.utils.Result

/**
 * Both data sources go to BaseRepository, which supplies remoteDataSource and safeApiCall to the
 * AddressDataSource methods below.
 */
class OrderDetailsRepository(
    iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) :
    BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),AddressDataSource {

    override suspend fun getProductsWithServiceCenter(addressId: Int): Result<List<NearestCenterResponse>> {
        return when (val response =
            safeApiCall { remoteDataSource.myOrdersApi().getServiceCenters(addressId) }) {
            is Result.Success -> {
                // The non-null assertion runs outside safeApiCall, so a success body with null
                // data throws NullPointerException to the caller instead of producing an
                // ErrorResult.
                val data = response.value.data!!
                Result.Success(data)
            }
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getEstimationOrderDetails(addressId: Int): Result<EstimationOrderDetails> {
        return when (val response =
            safeApiCall { remoteDataSource.myOrdersApi().getEstimationRequest(addressId) }){
            is Result.Success -> {
                // Tracking fires only on success, once per call, before the Result is built. After
                // the first data!! check, smart casting lets the following lines use data without
                // asserting again.
                TrackerRegistry.eventTracker.logOtherOrders(response.value.data!!.id)
                TrackerRegistry.analyticsTracker.trackOtherOrdersViewed(response.value.data.id)
                TrackerRegistry.adjustTracker.trackOrderEvent(response.value.data.id)
                Result.Success(response.value.data)
            }
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getMaintenanceDetails(addressId: Int): Result<ServiceDetails> {
        // Follows the same unwrap pattern as the other methods, but for the maintenance
        // reservation endpoint.
        return when(val response  = safeApiCall { remoteDataSource.myOrdersApi().getMaintenanceReservation(addressId) }) {
            is Result.Success ->{
                val details  = response.value.data!!
                Result.Success(details)
            }
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }
    /**
     * Returns the same OrderDetails type as getOrderDetails but reads the spare-part endpoint and
     * logs no tracking events.
     */
    override suspend fun getSparePartDetails(addressId: Int): Result<OrderDetails> {
        return when (val response =
            safeApiCall { remoteDataSource.myOrdersApi().getSparePartOrder(addressId) }){
            is Result.Success -> {
                val details  = response.value.data!!
                Result.Success(details)
            }
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Reads the marketplace endpoint and sends the same three tracking events as
     * getEstimationOrderDetails.
     */
    override suspend fun getOrderDetails(addressId: Int): Result<OrderDetails> {
        return when (val response =
            safeApiCall { remoteDataSource.myOrdersApi().getMarketplaceOrder(addressId) }){
            is Result.Success -> {
                TrackerRegistry.eventTracker.logOtherOrders(response.value.data!!.id)
                TrackerRegistry.analyticsTracker.trackOtherOrdersViewed(response.value.data.id)
                TrackerRegistry.adjustTracker.trackOrderEvent(response.value.data.id)
                Result.Success(response.value.data)
            }
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

}
