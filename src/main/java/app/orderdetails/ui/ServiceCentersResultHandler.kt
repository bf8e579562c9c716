package app.orderdetails.ui

import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Forwards the products payload to the products live data.
 */
class ServiceCentersResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success) -> Unit {
    override fun invoke(success: Result.Success) {
        viewModel.productsLiveData.postValue(success.data)
    }
}
