package app.orderdetails.ui

import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Shares the order details live data with OrderDetailsResultHandler, so whichever result arrives
 * last is shown.
 */
class SparePartOrderResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success) -> Unit {
    override fun invoke(success: Result.Success) {
        viewModel.orderDetailsLiveData.postValue(success.data)
    }
}
