/*
 * Sets stcConfirmation to the confirm message carried by a direct-confirmation success result.
 */
package app.garlefen.payment.wrappers

import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result
import o.q.a.p.order.DirectConfirmResponse

class ConfirmOrderSuccessObserver(
    val viewModel: GarleFenViewModel
) : Function1<Result.Success<*>, Unit> {
    override fun invoke(success: Result.Success<*>) {
        // Throws a ClassCastException if the payload is not a DirectConfirmResponse.
        viewModel.stcConfirmation.value = (success.data as DirectConfirmResponse).directPaymentConfirmResponseMessage
    }
}
