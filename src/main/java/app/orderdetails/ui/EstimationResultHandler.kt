/*
 * Callback used on success that hands estimation order details to the view model's
 * addressLiveData.
 */
package app.orderdetails.ui

import app.order.model.EstimationOrderDetails
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class EstimationResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<EstimationOrderDetails>) -> Unit {
    override fun invoke(success: Result.Success<EstimationOrderDetails>) {
        // postValue may be called off the main thread, and LiveData delivers the value on the main
        // thread later.
        viewModel.addressLiveData.postValue(success.data)
    }
}
