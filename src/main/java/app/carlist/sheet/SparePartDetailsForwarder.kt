package app.carlist.sheet

import app.payment.model.SdkTokenResponse as PaymentResponse
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Helper class to forward the SDK token result to the view model.
 */
class SparePartDetailsForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    /**
     * Throws ClassCastException if the payload is not a PaymentResponse; postValue makes it
     * callable off the main thread.
     */
    override fun invoke(result: Result.Success<*>) {
        // Set the message value in the view model to the token in the response.
        viewModel.messageLiveData.postValue((result.data as PaymentResponse).sdkToken)
    }
}
