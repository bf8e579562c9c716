/*
 * Shows one service order's details. onCreate reads the order id from the launching intent, asks
 * the shared MarketViewModel for the order, and draws each result the view model publishes through
 * showOrderDetails. That method fills in the car, service, date, remaining count and a static map
 * image. It then maps the order's status text to a label, icon, background and color through
 * applyStatusStyle. The back icon closes the screen, and the main button opens the phone dialer.
 */
package com.zenronix.zenronix.home.gallaza.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.atlobha.atlobha.R
import coil.load
import base.platform.BaseActivity
import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import com.zenronix.zenronix.home.market.view.MarketViewModel
import kotlinx.android.synthetic.main.activity_help_on_the_road_order_details.*
import java.text.SimpleDateFormat
import java.util.Locale

class GallaZaOrderDetailsActivity : BaseActivity<MarketViewModel>() {

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    fun onCallClick(view: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:555000123")
        startActivity(intent)
    }

    private fun showOrderDetails(orderDetails: OrderDetails) {
        toolbar_title.text = getString(R.string.order_number) + " " +orderDetails.orderNumber
        val currentString: String = orderDetails.vehicle.brand.name + " " + orderDetails.vehicle.model.name
        chosen_car_tv.text = currentString
        service_tv.text = orderDetails.service.name
        // The server date must be non-null and match the year-month-day hours:minutes:seconds
        // pattern, or the !! or parse throws. It is shown as day, short month name in the device
        // language, year, hours and minutes, so the seconds are dropped.
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderDetails.date!!)
        date_tv.text =
            SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault()).format(
                currentDate
            )
        remaining_tv.text = orderDetails.vehicle.remaining.toString()
        // The coordinates are joined as "lat,lng" to give the map's center, and Coil loads the
        // resulting static map image into the view.
        val originLatLng: String = orderDetails.latitude + "," + orderDetails.longitude
        location_iv.load(
            "https://maps.googleapis.com/maps/api/staticmap?center=" + originLatLng + "&zoom=14&size=500x500&key=" +
                    "YOUR_GOOGLE_MAPS_API_KEY"
        )

        // A status that is not listed leaves the status view as the layout set it. "estimated"
        // reuses the delivered icon, background and color, and "in-progress" reuses the confirmed
        // ones.
        when (orderDetails.status) {
            "new" -> {
                applyStatusStyle(this, R.string.status_new, R.drawable.ic_new, R.drawable.status_new_background, R.color.medium_jungel_green)
            }
            "priced" -> {
                applyStatusStyle(this, R.string.status_priced, R.drawable.ic_price, R.drawable.status_priced_background, R.color.medium_purple)
            }

            "shipping" -> {
                applyStatusStyle(this, R.string.status_shipping, R.drawable.ic_package_delivering, R.drawable.status_shipping_background, R.color.chorme_yellow)
            }
            "delivered" -> {
                applyStatusStyle(this, R.string.status_delivered, R.drawable.ic_delivered, R.drawable.status_delivered_background, R.color.jungle_green)
            }

            "cancelled" -> {
                applyStatusStyle(this, R.string.status_cancelled, R.drawable.ic_canceled, R.drawable.status_cancelled_background, R.color.sunset_orange)
            }
            "payment-pending" -> {
                applyStatusStyle(this, R.string.status_pending, R.drawable.ic_under_preparation, R.drawable.status_pending_background, R.color.lion)
            }
            "confirmed" -> {
                applyStatusStyle(this, R.string.status_confirmed, R.drawable.ic_prepared, R.drawable.status_confirmed_background, R.color.dark_cyen)
            }
            "estimated" -> {
                applyStatusStyle(this, R.string.status_estimated, R.drawable.ic_delivered, R.drawable.status_delivered_background, R.color.jungle_green)
            }
            "in-progress" -> {
                applyStatusStyle(this, R.string.status_in_progress, R.drawable.ic_prepared, R.drawable.status_confirmed_background, R.color.dark_cyen)
            }
        }
    }

    /**
     * Styles the single status view from four resource ids: the string becomes its text, the icon
     * sits on the start side at its own size, the drawable becomes its background, and the color
     * is used for the text.
     */
    fun applyStatusStyle(context: Context, textRes: Int, iconRes: Int, backgroundRes: Int, color: Int) {
        order_status_value.text = context.resources.getString(textRes)
        order_status_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, iconRes), null, null, null)
        order_status_value.background = context.getDrawable(backgroundRes)
        order_status_value.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_on_the_road_order_details)

        // A missing extra gives -1, and that value is still passed on to the view model.
        val orderId = intent.getIntExtra("order_id", -1)
        viewModel.getMidEastServiceOrderDetails(orderId)

        icon_back.setOnClickListener {
            onBackClick(it)
        }
        complete_order_btn.setOnClickListener {
            onCallClick(it)
        }

        // Each order the view model publishes redraws the whole screen, so a later result replaces
        // every field.
        viewModel.mideastServiceResult.observe(this) { orderDetails ->
            showOrderDetails(orderDetails)
        }
    }
}
