package app.garlefen.payment.wrappers

import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result
import app.payment.model.SdkTokenResponse

class SdkTokenSuccessObserver(
    val viewModel: GarleFenViewModel
) : Function1<Result.Success<*>, Unit> {
    override fun invoke(success: Result.Success<*>) {
        // The cast assumes the success payload is a SdkTokenResponse; any other type throws
        // here.
        viewModel.statusMessage.postValue((success.data as SdkTokenResponse).sdkToken)
    }
}
