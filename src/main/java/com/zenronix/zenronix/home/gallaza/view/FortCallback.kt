/*
 * Receives the payment SDK's outcome for MideastSubscriptionActivity and acts on that activity's
 * views and view model. Cancel and failure stop the complete-order button's progress animation and
 * show an error alert. Success shows a message and subscribes the selected car.
 */
package com.zenronix.zenronix.home.gallaza.view

import app.common.ui.AlertHelper
import app.main.ViewIds
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces

/**
 * Card payment outcome of the subscription screen: a paid card subscribes the chosen car.
 */
class FortCallback(private val activity: MideastSubscriptionActivity) : FortInterfaces.OnTnxProcessed {
    override fun onCancel(map: Map<String, Any>, map1: Map<String, Any>) {
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        AlertHelper.showErrorAlert(activity, activity.getString(R.string.cancelled_operation_msg))
    }

    override fun onFailure(map: Map<String, Any>, map1: Map<String, Any>) {
        activity.findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        AlertHelper.showErrorAlert(activity, activity.getString(R.string.something_went_wrong_msg))
    }

    override fun onSuccess(map: Map<String, Any>, map1: Map<String, Any>) {
        activity.showSuccessMessage(activity.getString(R.string.payment_successfully_msg))
        // selectedCar must be set before the payment starts; if it is null, the !! throws here.
        activity.viewModel.subscribeWithVehicle(activity.selectedCar!!.id)
    }
}
