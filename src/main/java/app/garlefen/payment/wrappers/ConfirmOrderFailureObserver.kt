/*
 * Passes the value carried by an empty-success result on to the view model's confirmationResult,
 * using postValue rather than a direct assignment.
 */
package app.garlefen.payment.wrappers

import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result

class ConfirmOrderFailureObserver(
    val viewModel: GarleFenViewModel
) : Function1<Result.EmptySuccessResult<*>, Unit> {
    override fun invoke(emptySuccessResult: Result.EmptySuccessResult<*>) {
        viewModel.confirmationResult.postValue(emptySuccessResult.value)
    }
}
