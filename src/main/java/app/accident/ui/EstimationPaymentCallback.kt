/*
 * Handles the result of a payment processed through the payment SDK callback and reacts on the
 * estimation order screen. Cancel and failure each show an error alert. Success starts the
 * complete-order button's progress animation, shows a success message, then asks the activity's
 * view model to add the accident using the activity's payment reference. All views and state are
 * read directly from the activity passed in.
 */
package app.accident.ui

import android.util.Log
import app.common.ui.AlertHelper
import app.main.ViewIds
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.home.estimationorder.EstimationOrderActivity
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces

class EstimationPaymentCallback(
    val activity: EstimationOrderActivity
) : FortInterfaces.OnTnxProcessed {

    override fun onCancel(requestParamsMap: Map<String, Any?>, responseMap: Map<String, Any?>) {
        val alertMsg = activity.getString(R.string.cancelled_operation_msg)
        AlertHelper.showErrorAlert(activity, alertMsg)
    }

    override fun onSuccess(
        requestParamsMap: Map<String, Any?>,
        fortDataMap: Map<String, Any?>
    ) {
        val completeOrderBtn =
            (activity.findViewById(ViewIds.complete_order_btn) as CircularProgressButton)
        completeOrderBtn.startAnimation()
        val successMessage = activity.getString(R.string.payment_successfully_msg)
        activity.showSuccessMessage(successMessage)

        // The reference is read from the activity when the callback fires, not when this object
        // was created.
        val paymentReference = activity.paymentReference
        activity.viewModel.addAccident(paymentReference)


    }

    override fun onFailure(requestParamsMap: Map<String, Any?>, fortDataMap: Map<String, Any?>) {
        // Only the raw response map is logged, while the user sees a generic message.
        Log.v("Lannotix error", fortDataMap.toString())
        val errorMsg = activity.getString(R.string.something_went_wrong_msg)
        AlertHelper.showErrorAlert(activity, errorMsg)
    }
}
