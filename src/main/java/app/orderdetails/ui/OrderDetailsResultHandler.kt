/*
 * Callback used on success that posts fetched OrderDetails into orderDetailsLiveData.
 */
package app.orderdetails.ui

import app.order.model.OrderDetails
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class OrderDetailsResultHandler(private val viewModel: OrderDetailsViewModel) : (Result.Success<OrderDetails>) -> Unit {
    override fun invoke(success: Result.Success<OrderDetails>) {
        // The same LiveData is also filled by SparePartOrderResultHandler, so whichever result
        // posts last wins.
        viewModel.orderDetailsLiveData.postValue(success.data)
    }
}
