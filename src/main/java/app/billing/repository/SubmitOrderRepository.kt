/*
 * Carries out order submission and STC Pay calls against the services from ApiHolder, using
 * LocationStore for the signed-in user's id and for clearing the cart. Each network call runs
 * inside safeApiCall from BaseRepository. The when that follows turns its Result into the typed
 * Result the interface promises, and maps any unexpected subtype to an ApiException with
 * Failure.Empty.
 */
package app.billing.repository

import app.auth.location.LocationStore
import o.q.a.p.order.DirectConfirmResponse
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentResponse
import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitOrderResponse
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.utils.Result

class SubmitOrderRepository(
    iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),ISubmitOrderRepository {

    /**
     * result.data is the BaseResponse envelope and result.data.data is the order itself, so only
     * the inner object reaches callers.
     */
    override suspend fun submitOrder(body: SubmitOrderBody): Result<SubmitOrderResponse> {
        val result = safeApiCall {
            // Precondition: a user must already be stored locally, because getUser() is asserted
            // non-null. Its id fills the {user} path segment.
            remoteDataSource.submitOrderApi().fetchUserOrders(body, localDataSource.getLocalDataSource().getUser()!!.id)
        }
        // A success whose data field is null becomes an ApiException failure. Any result that is
        // neither Success nor Error becomes an ApiException failure.
        return when (result) {
            is Result.Success -> result.data.data?.let { Result.Success(it) }
                ?: Result.ErrorResult(ApiException(Failure.Empty))
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun authorizeStcPay(
        request: DirectPaymentAuthorize
    ): Result<DirectPaymentResponse> {
        val result = safeApiCall {
            remoteDataSource.completeOrderApi().authorizeStcPayment(request)
        }
        // Here the success data is already the payment response, so it is passed on without the
        // null check that submitOrder applies.
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override fun clear() {
        // This touches local storage only, so no Result is returned.
        localDataSource.getLocator().clearCart()
    }

    override suspend fun confirmStcPay(
        request: DirectPaymentConfirm
    ): Result<DirectConfirmResponse> {
        val result = safeApiCall {
            remoteDataSource.completeOrderApi().confirmStcPayment(request)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }
}
