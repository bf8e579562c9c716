/*
 * Callback used on success that posts spare-part OrderDetails into orderDetailsLiveData.
 */
package app.orderdetails.ui

import app.order.model.OrderDetails
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class SparePartOrderResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<OrderDetails>) -> Unit {
    override fun invoke(success: Result.Success<OrderDetails>) {
        // This shares the LiveData with OrderDetailsResultHandler, so observers cannot tell which
        // fetch produced the value.
        viewModel.orderDetailsLiveData.postValue(success.data)
    }
}
