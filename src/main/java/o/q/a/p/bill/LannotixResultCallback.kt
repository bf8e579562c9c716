/*
 * Receives transaction outcomes from the payment SDK's OnTnxProcessed callback and turns them into
 * UI on BillActivity. Cancel and failure each show an error alert. Success starts the
 * complete-order button animation, shows a success message, notifies the activity's view model and
 * opens OrderSuccessSheet. The maps passed to each callback are not read, except that the second
 * one is logged on failure.
 */
package o.q.a.p.bill

import android.util.Log
import app.main.ViewIds
import app.common.ui.AlertHelper
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.billandpayment.view.BillActivity
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces

class LannotixResultCallback(private val activity: BillActivity) : FortInterfaces.OnTnxProcessed {
    override fun onCancel(map: Map<String, Any>, map1: Map<String, Any>) {
        val message = activity.getString(R.string.cancelled_operation_msg)
        AlertHelper.showErrorAlert(activity, message)

    }

    override fun onFailure(map: Map<String, Any>, map1: Map<String, Any>) {
        // Only the second map is logged, at verbose level under a fixed tag.
        Log.v("Lannotix error", map1.toString())
        val message = activity.getString(R.string.something_went_wrong_msg)
        AlertHelper.showErrorAlert(activity, message)

    }

    override fun onSuccess(map: Map<String, Any>, map1: Map<String, Any>) {
        val view = activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn)

        view!!.startAnimation()
        val message = activity.getString(R.string.payment_successfully_msg)
        activity.showSuccessMessage(message)
        // The view model is notified before the success sheet is shown.
        activity.viewModel.onPaymentSuccess()
        val fragment = OrderSuccessSheet(activity)
        fragment.show(activity.supportFragmentManager, fragment.tag)

    }
}
