/*
 * Callback used on success that stores an estimated delivery date response in
 * estimatedDeliveryLiveData.
 */
package app.orderdetails.ui

import app.delivery.model.EstimatedDeliveryDateResponse
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class EstimationSuccessHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<EstimatedDeliveryDateResponse>) -> Unit {
    override fun invoke(success: Result.Success<EstimatedDeliveryDateResponse>) {
        // Assigning value directly must happen on the main thread, unlike the postValue used by
        // the sibling handlers.
        viewModel.estimatedDeliveryLiveData.value = success.data
    }
}
