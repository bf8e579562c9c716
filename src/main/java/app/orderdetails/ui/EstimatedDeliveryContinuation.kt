/*
 * Runs one address lookup for a latitude and longitude pair and routes the outcome through
 * OrderDetailsViewModel. The use case result goes to handleResult with an
 * EstimationSuccessHandler. Failures are logged and, when asked, surfaced through the base view
 * model. The base view model's loading flag is cleared once the call ends.
 */
package app.orderdetails.ui

import app.common.ui.Event
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class EstimatedDeliveryContinuation(
    private val showErrors: Boolean,
    private val viewModel: BaseViewModel,
    private val orderViewModel: OrderDetailsViewModel,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend fun execute() {
        try {

            orderViewModel.handleResult(
                result = orderViewModel.estimatedDeliveryUseCase.fetchAddress(
                    lat = latitude,
                    lng = longitude
                ),
                onSuccess = EstimationSuccessHandler(orderViewModel)
            )
        } catch (e: Throwable) {
            // Errors reach the user only when showErrors is set; Timber.e gets every failure either
            // way.
            if (showErrors) viewModel.handleError(e)
            Timber.e(e)
        } finally {
            // Runs after success, after a caught error and on coroutine cancellation, so the
            // loading state is set to false after every outcome.
            viewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
