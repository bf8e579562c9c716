/*
 * A function object that writes a successful result's data into the view model's orderResult by
 * casting it to MutableLiveData; setting value must happen on the main thread.
 */
package app.completeorder.adapter

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import com.zenronix.zenronix.utils.Result

internal class OrderResultObserver(
    val viewModel: CompleteOrderViewModel
) : (Result.Success<*>) -> Unit {
    override fun invoke(result: Result.Success<*>) {
        (viewModel.orderResult as MutableLiveData<Any?>).value = result.data
    }
}
