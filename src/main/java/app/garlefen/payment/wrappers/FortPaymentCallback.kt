/*
 * Turns the outcome of a payment SDK transaction into UI on the payment activity. Cancel and
 * failure each show an error alert with a fixed message. Success starts the complete-order
 * button's progress animation, shows a success message and asks the activity's view model to
 * update the payment status for the activity's reference number.
 */
package app.garlefen.payment.wrappers

import app.common.ui.AlertHelper
import app.main.ViewIds
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.sparpartpayment.view.GarleFenPaymentActivity
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces

class FortPaymentCallback (private val activity: GarleFenPaymentActivity) : FortInterfaces.OnTnxProcessed {
    /**
     * Every callback ignores both maps passed by the SDK, so only fixed string resources reach the
     * user.
     */
    override fun onCancel(map: Map<String, Any>, map1: Map<String, Any>) {
        AlertHelper.showErrorAlert(activity,activity.getString(R.string.cancelled_operation_msg))
    }

    override fun onFailure(map: Map<String, Any>, map1: Map<String, Any>) {
        AlertHelper.showErrorAlert(activity,activity.getString(R.string.something_went_wrong_msg))
    }

    override fun onSuccess(map: Map<String, Any>, map1: Map<String, Any>) {
        val paymentButton = activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        paymentButton.startAnimation()
        activity.showSuccessMessage(activity.getString(R.string.payment_successfully_msg))
        activity.viewModel.updatePaymentStatus(activity.refNum)
    }
}
