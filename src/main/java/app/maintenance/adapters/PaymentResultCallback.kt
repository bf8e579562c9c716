/*
 * Receives the payment SDK's transaction result for ReceiptPreviewActivity and turns it into
 * on-screen feedback. Each outcome first stops the animation on the complete-order button. Cancel
 * and failure then show error alerts with different messages. Success shows a success message and
 * opens PaymentSuccessDialog.
 */
package app.maintenance.adapters

import android.util.Log
import app.common.ui.showErrorAlert
import app.main.ViewIds
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.home.maintenance.view.ReceiptPreviewActivity
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces

class PaymentResultCallback(private val activity: ReceiptPreviewActivity): FortInterfaces.OnTnxProcessed {
    /**
     * Cancel reverts the complete-order button and shows an alert.
     */
    override fun onCancel(map: Map<String, Any>, map1: Map<String, Any>) {
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        activity.showErrorAlert(activity.getString(R.string.cancelled_operation_msg))
    }

    /**
     * The second map is written to the verbose log, while the user sees only a generic error
     * message.
     */
    override fun onFailure(map: Map<String, Any>, map1: Map<String, Any>) {
        Log.v("Lannotix error", map1.toString())
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        activity.showErrorAlert(activity.getString(R.string.something_went_wrong_msg))
    }

    /**
     * Neither map is read here; the call itself is the success signal.
     */
    override fun onSuccess(map: Map<String, Any>, map1: Map<String, Any>) {
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        activity.showSuccessMessage(activity.getString(R.string.payment_successfully_msg))
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        val order = PaymentSuccessDialog(activity)
        order.show(activity.supportFragmentManager, order.tag)
    }

}
