/*
 * Wraps Snackbar and Toast for messages, and maps an order event to the details screen to open.
 * showErrorAlert, also available as an Activity extension, styles showAlert for errors.
 */
package app.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.event.OrderEvent
import com.atlobha.atlobha.R
import com.google.android.material.snackbar.Snackbar
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PeriodicMaintenanceDetailsActivity

/**
 * Shows alerts over the current screen.
 */
object AlertHelper {

    /**
     * Shows title and message on the given background colour; returns the alert's view so the
     * caller can react to taps, or null when the activity has no content view.
     */
    fun showAlert(
        activity: Activity,
        title: String?,
        message: String,
        @ColorRes backgroundColor: Int,
        @StyleRes textAppearance: Int
    ): View? {
        // android.R.id.content anchors the snackbar to the activity's own layout.
        val content = activity.findViewById<View>(android.R.id.content) ?: return null
        // A null or empty title leaves only the message; otherwise the title is the first line.
        val text = if (title.isNullOrEmpty()) message else "$title\n$message"
        val snackbar = Snackbar.make(content, text, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
        // If the snackbar has no such text view, the styling is skipped and the alert still shows.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.let {
            TextViewCompat.setTextAppearance(it, textAppearance)
            // Four lines, enough for a title line over a three-line message.
            it.maxLines = 4
        }
        snackbar.show()
        return snackbar.view
    }

    fun showErrorAlert(activity: Activity, message: String) {
        showAlert(activity, null, message, R.color.sunset_orange, R.style.AlerterTextAppearance)
    }

    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens the details screen of the order the event names, as MainActivity does for a tapped
     * notification.
     */
    fun openOrderDetails(event: OrderEvent, activity: Activity, view: View) {
        // An id that is missing or not a number opens nothing and leaves the view shown.
        val orderId = event.orderId?.toIntOrNull() ?: return
        view.visibility = View.GONE
        // Any other resource, null included, opens the market order screen.
        val screen = when (event.resource) {
            "SparePartsOrder" -> PartOrderDetailsActivity::class.java
            "MaintenanceReservation" -> PeriodicMaintenanceDetailsActivity::class.java
            else -> MarketOrderDetailsActivity::class.java
        }
        // The screens receive the id as an Int extra under order_id.
        activity.startActivity(Intent(activity, screen).putExtra("order_id", orderId))
    }
}

fun Activity.showErrorAlert(message: String) = AlertHelper.showErrorAlert(this, message)
