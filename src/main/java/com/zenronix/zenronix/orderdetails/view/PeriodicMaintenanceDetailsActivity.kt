/*
 * Shows one periodic-maintenance order: onCreate reads the order id from the intent, marks the
 * view model as loading, launches its detail load, then observes the details it publishes. Each
 * emitted ServiceDetails goes to bindOrderDetails, which swaps the shimmer placeholder for the
 * scroll content and fills the title, center, date, payment, status and receipt views. Binding
 * also stores the center's phone and store coordinates in fields that the call and navigate click
 * handlers read later, so those handlers act on whichever order was bound last.
 */
package com.zenronix.zenronix.orderdetails.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import base.platform.BaseActivity
import com.zenronix.zenronix.utils.Result
import app.booking.model.ServiceDetails
import app.bottommenu.util.ViewUtils
import app.common.ui.Event
import app.main.ViewIds
import kotlinx.coroutines.launch

class PeriodicMaintenanceDetailsActivity :
    BaseActivity<OrderDetailsViewModel>() {

    /**
     * These three fields keep their initial values until bindOrderDetails first runs, so a call or
     * navigate tap before the details arrive uses those initial values.
     */
    var phoneNumber: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Runs once per emitted ServiceDetails, so a repeated emission rewrites every view from the
     * new object rather than merging with the old one.
     */
    fun bindOrderDetails(orderDelivery: ServiceDetails) {
        // Hiding the placeholder and showing the content here keeps the content hidden until the
        // first bind.
        findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility =
            View.GONE
        findViewById<ScrollView>(ViewIds.view_container).visibility = View.VISIBLE

        // The contact fields are captured here because onCallClick and onNavigateClick have no
        // access to the order object.
        val serviceCenter = orderDelivery.service_center
        phoneNumber = serviceCenter.phone
        latitude = serviceCenter.store.latitude
        longitude = serviceCenter.store.longitude
        findViewById<TextView>(ViewIds.service_title).text = orderDelivery.service.name
        findViewById<TextView>(ViewIds.center_name).text = serviceCenter.name
        findViewById<TextView>(ViewIds.branch_name).text = serviceCenter.store.name_en
        // The slot start is parsed as a date twice, once for the day and once for the time,
        // giving "<date>  <slot_at> <time>".
        findViewById<TextView>(ViewIds.service_date_tv).text =
            ViewUtils.formatDate(ViewUtils.parseDate(orderDelivery.slot.start)).plus("  ")
                .plus(getString(R.string.slot_at)).plus(
                    " ${
                        ViewUtils.formatTime(
                            ViewUtils.parseDate(orderDelivery.slot.start)
                        )
                    }"
                )

        // show payment method information
        when (orderDelivery.payment_method) {
            "STC-PAY" -> showPaymentMethod(R.string.payment_stc_pay, R.drawable.img_stc)
            "CASH" -> showPaymentMethod(R.string.payment_cash, R.drawable.ic_cash)
            "INSTALLMENT" -> showPaymentMethod(R.string.payment_installment, R.drawable.ic_bill)
            "APPLE-PAY" -> showPaymentMethod(R.string.payment_apple_pay, R.drawable.ic_applepay)
            "CREDIT" -> showPaymentMethod(R.string.payment_credit, R.drawable.ic_credit_card)
        }
        // Several statuses share a look but keep their own text: in-progress uses the confirmed
        // style, estimated the delivered style, ready-to-ship the shipping style, incomplete the
        // cancelled style, and pricing-unavailable and payment-pending the same pending style. A
        // status not listed here sets nothing, leaving the status view as it was.
        when (orderDelivery.status) {
            "incomplete" -> showOrderStatus(
                this,
                R.string.status_incomplete,
                R.drawable.ic_canceled,
                R.drawable.status_cancelled_background,
                R.color.sunset_orange
            )

            "priced" -> showOrderStatus(
                this,
                R.string.status_priced,
                R.drawable.ic_price,
                R.drawable.status_priced_background,
                R.color.medium_purple
            )

            "confirmed" -> showOrderStatus(
                this,
                R.string.status_confirmed,
                R.drawable.ic_prepared,
                R.drawable.status_confirmed_background,
                R.color.dark_cyen
            )

            "estimated" -> showOrderStatus(
                this,
                R.string.status_estimated,
                R.drawable.ic_delivered,
                R.drawable.status_delivered_background,
                R.color.jungle_green
            )

            "in-progress" -> showOrderStatus(
                this,
                R.string.status_in_progress,
                R.drawable.ic_prepared,
                R.drawable.status_confirmed_background,
                R.color.dark_cyen
            )

            "shipping" -> showOrderStatus(
                this,
                R.string.status_shipping,
                R.drawable.ic_package_delivering,
                R.drawable.status_shipping_background,
                R.color.chorme_yellow
            )

            "pricing-unavailable" -> showOrderStatus(
                this,
                R.string.pricing_unavailable,
                R.drawable.ic_under_preparation,
                R.drawable.status_pending_background,
                R.color.lion
            )

            "payment-pending" -> showOrderStatus(
                this,
                R.string.status_pending,
                R.drawable.ic_under_preparation,
                R.drawable.status_pending_background,
                R.color.lion
            )

            "delivered" -> {
                showOrderStatus(
                    this,
                    R.string.status_delivered,
                    R.drawable.ic_delivered,
                    R.drawable.status_delivered_background,
                    R.color.jungle_green
                )
            }

            "new" -> showOrderStatus(
                this,
                R.string.status_new,
                R.drawable.ic_new,
                R.drawable.status_new_background,
                R.color.medium_jungel_green
            )

            "cancelled" -> {
                showOrderStatus(
                    this,
                    R.string.status_cancelled,
                    R.drawable.ic_canceled,
                    R.drawable.status_cancelled_background,
                    R.color.sunset_orange
                )
            }

            "ready-to-ship" -> showOrderStatus(
                this,
                R.string.status_ready_to_ship,
                R.drawable.ic_package_delivering,
                R.drawable.status_shipping_background,
                R.color.chorme_yellow
            )
        }
        val orderTitleTextView: TextView = findViewById(ViewIds.toolbar_title)

        // Builds the toolbar title as the order_number string, a space, then the reference code;
        // for reference code 1042 that is the order_number text followed by " 1042".
        orderTitleTextView.text =
            StringBuilder().append(resources.getString(R.string.order_number)).append(" ")
                .append(orderDelivery.reference_code).toString()

        // Each receipt amount is shown in its string form plus a space and the currency string;
        // for example a subtotal of 150 becomes "150 " followed by app_currency, with no rounding
        // or locale formatting.
        findViewById<TextView>(ViewIds.products_price_value).text =
            "${orderDelivery.receipt.subtotal} ${getString(R.string.app_currency)}"

        findViewById<TextView>(ViewIds.discount_value).text =
            "${orderDelivery.receipt.discount} ${getString(R.string.app_currency)}"

        findViewById<TextView>(ViewIds.total_price_value).text =
            "${orderDelivery.receipt.totalPrice} ${getString(R.string.app_currency)}"

    }

    /**
     * Opens the map at the store coordinates saved by the last bind.
     */
    fun onNavigateClick(v: View) {
        ViewUtils.openMap(this, latitude, longitude)
    }

    /**
     * Dials the phone number saved by the last bind.
     */
    fun onCallClick(v: View) {
        ViewUtils.dialPhone(this, phoneNumber)
    }

    /**
     * Only the five payment values matched in bindOrderDetails reach here; for any other value the
     * name and image keep their previous contents.
     */
    fun showPaymentMethod(stringId: Int, drawableId: Int) {
        findViewById<TextView>(ViewIds.payment_name).text = getString(stringId)
        findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
            ContextCompat.getDrawable(this, drawableId)
        )
    }

    /**
     * The context parameter supplies resources, but the view is always looked up on this activity;
     * every call in bindOrderDetails passes this. Text, icon, background and text colour are set
     * together so no part of a previous status remains.
     */
    fun showOrderStatus(
        context: Context,
        stringRes: Int,
        drawableRes: Int,
        backgroundRes: Int,
        colorRes: Int
    ) {
        val textView: TextView = findViewById(ViewIds.order_status_value)
        textView.text = context.resources.getString(stringRes)
        // The icon goes in the left slot at its intrinsic size; the other three slots are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, drawableRes), null, null, null
        )
        textView.background = context.getDrawable(backgroundRes)
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById below, otherwise those lookups return
        // null.
        setContentView(R.layout.activity_periodic_maintenance_details)

        val model = viewModel
        // A missing extra yields -1, which is still passed to the load.
        val orderId = intent.getIntExtra("order_id", -1)
        // show the loading state, then fetch the order details in the view model's scope
        model.loading.value = Event(Result.Loading(true))
        // The load starts on every onCreate, including recreation after a configuration change,
        // and runs in the view model's scope rather than the activity's.
        model.viewModelScope.launch {
            model.loadMaintenanceDetails(orderId, true)
        }

        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener {
            onBackClick(it)
        }

        // Observing with this activity as owner ties updates to its lifecycle; each new value
        // rebinds the whole screen.
        viewModel.deliveryInfoLiveData.observe(this) { orderDelivery ->
            bindOrderDetails(orderDelivery)
        }

        findViewById<TextView>(ViewIds.navigate_title).setOnClickListener {
            onNavigateClick(it)
        }
        findViewById<TextView>(ViewIds.call_title).setOnClickListener {
            onCallClick(it)
        }
    }
}
