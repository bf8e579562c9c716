/*
 * Fetches one page of the current user's orders for a status group, always excluding
 * "payment-pending", through safeApiCall.
 */
package myorders.repository

import com.zenronix.zenronix.utils.Result
import app.common.ui.ApiException
import app.common.ui.Failure
import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository
import app.client.core.myorders.model.MyOrdersResponse

class GetMyOrdersRepository(
    private val iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    OrderDataSource {
    override suspend fun getMyOrders(status: String, page: Int): Result<List<MyOrdersResponse>> {
        // A success is unwrapped to its inner data, and each !! throws if getUser() or that data
        // is null. An error result passes through, and any other result becomes Failure.Empty.
        return when (val response = safeApiCall {
            remoteDataSource.myOrdersApi()
                .getUserOrders(
                    iLocalDataSource.getLocalDataSource().getUser()!!.id, status, page,
                    "payment-pending"
                )
        }) {
            is Result.Success -> Result.Success(response.data.data!!)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }
}
