/*
 * Callback used on success that posts ServiceDetails into the view model's deliveryInfoLiveData.
 */
package app.orderdetails.ui

import app.booking.model.ServiceDetails
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class MaintenanceResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<ServiceDetails>) -> Unit {
    override fun invoke(success: Result.Success<ServiceDetails>) {
        // postValue lets this run from a background thread.
        viewModel.deliveryInfoLiveData.postValue(success.data)
    }
}
