/*
 * Callback used on success that posts the list of nearest-center responses into productsLiveData.
 */
package app.orderdetails.ui

import app.booking.model.NearestCenterResponse
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class ServiceCentersResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<List<NearestCenterResponse>>) -> Unit {
    override fun invoke(success: Result.Success<List<NearestCenterResponse>>) {
        // An empty list is posted as is, without any check.
        viewModel.productsLiveData.postValue(success.data)
    }
}
