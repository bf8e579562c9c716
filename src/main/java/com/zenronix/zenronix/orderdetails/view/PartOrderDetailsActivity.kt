/*
 * Shows one spare-part order: it asks the view model for the order by the id in the launching
 * intent, then fills the screen when the order arrives through orderDetailsLiveData. From the same
 * order it keeps the address, total price and invoice URL in fields for later use. The
 * complete-order button opens the payment screen, and a successful payment result is passed back
 * to whoever opened this screen before it finishes. The invoice sheet's print callback loads the
 * invoice URL into a WebView. The companion object holds the launcher and a helper that sends a
 * WebView's content to the system print service.
 */
package com.zenronix.zenronix.orderdetails.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.format.DateFormat
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.zenronix.zenronix.sparpartpayment.view.GarleFenPaymentActivity
import com.lannotix.fortpaymentsdk.FortSdk

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar
import java.util.Locale

import app.main.ViewIds
import app.address.model.GetAddressesResponse as AddressResponse
import base.platform.BaseActivity
import app.analytics.TrackerRegistry
import app.delivery.model.EstimatedDeliveryDateResponse
import app.order.model.OrderDetails
import app.orderdetails.ui.InvoiceBottomSheet
import app.orderdetails.ui.PartOrderWebViewClient
import app.orderdetails.ui.ProductDetailsAdapter
import app.orderdetails.ui.products.CarOrderProductsSheet
import app.widgets.kit.bottommenu.util.setupRecyclerView

/**
 * Registers itself as the PrintListener of the InvoiceBottomSheet it builds, so the sheet's print
 * action ends in onPrintClick here.
 */
class PartOrderDetailsActivity: BaseActivity<OrderDetailsViewModel>(), InvoiceBottomSheet.PrintListener {

    /**
     * Built once on first use and shared by the RecyclerView; each loaded order replaces its list
     * through submitList.
     */
    private val adapter: ProductDetailsAdapter by lazy {
        ProductDetailsAdapter()
    }

    var webView: WebView? = null
    /**
     * Starts empty and is replaced by the order's invoice URL on each load; onPrintClick reads it,
     * so printing only has a URL after the order has loaded.
     */
    private var invoiceUrl: String? = ""
    /**
     * Null until the order loads; it is sent to the payment screen as "shipping_address".
     */
    private var shippingAddress: AddressResponse? = null
    /**
     * Stays 0.0 unless the receipt carries a total price; this value, not the text shown on
     * screen, is what the payment screen receives.
     */
    private var totalPrice: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FortSdk.getDeviceId(this)
        setContentView(R.layout.activity_part_order_details)

        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(::onBackClick)

        // Falls back to 0 when the extra is absent; launchFromFragment always sets it.
        val orderId = intent.getIntExtra("order_id", 0)
        // The reply comes back asynchronously through orderDetailsLiveData, which is observed a
        // few lines below.
        viewModel.getSparePartOrderDetails(orderId)

        // Products scroll sideways in a single row.
        findViewById<RecyclerView>(ViewIds.recyclerview).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recyclerview).adapter = adapter

        viewModel.orderDetailsLiveData.observe(this, ::onOrderDetailsLoaded)
        findViewById<CardView>(ViewIds.products_container).setOnClickListener(::onProductsClick)
        // Applies the shared setupRecyclerView extension and then adds a click on the list itself,
        // which opens the same products sheet as the card.
        findViewById<RecyclerView>(ViewIds.recyclerview).apply {
            setupRecyclerView()
            setOnClickListener(::onProductsRecyclerClick)
        }

        // The order id read from the intent is captured here so the payment screen gets the same
        // id this screen loaded.
        findViewById<TextView>(ViewIds.complete_order_btn)
                .setOnClickListener { onCompleteOrderClick(orderId, it) }
    }

    /**
     * Builds a new sheet on every click, with this activity as its print listener, and shows it
     * under the sheet's own tag.
     */
    private fun onInvoiceClick(view: View) {
        val invoiceBottomSheet = InvoiceBottomSheet(this)
        invoiceBottomSheet
                .show(supportFragmentManager, invoiceBottomSheet.tag)
    }

    /**
     * Replaces the order message with a delivery window, but only for orders whose status is
     * "new"; other statuses keep the message set by onOrderDetailsLoaded. The message seen on
     * screen is whichever of the two writes runs last.
     */
    private fun onEstimatedDeliveryLoaded(order: OrderDetails, dateModel: EstimatedDeliveryDateResponse) {
        if(order.status == "new"){
            // the delivery window comes in seconds
            val startDate = Calendar.getInstance(Locale.getDefault()).apply {
                // Seconds become milliseconds: 1,700,000,000 turns into 1,700,000,000,000 ms for
                // the Calendar.
                timeInMillis = dateModel.estimated_delivery_date_from * 1000L
            }
            val endDate = Calendar.getInstance(Locale.getDefault()).apply {
                timeInMillis = dateModel.estimated_delivery_date_to * 1000L
            }
            // Each end of the window is shown as weekday plus day-month-year, joined by the
            // localized "to" string.
            findViewById<TextView>(ViewIds.order_msg).text =
                    "${getString(R.string.deliver_to_you)} ${DateFormat.format("EEEE dd-MM-yyyy", startDate)} ${getString(R.string.to)} ${DateFormat.format("EEEE dd-MM-yyyy", endDate)} "
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Runs on every emission of orderDetailsLiveData. It swaps the shimmer placeholder for the
     * content, stores the address, total and invoice URL, fills the price rows, asks for a
     * delivery estimate, sets the payment method, and finally styles the progress views for the
     * order's status.
     */
    private fun onOrderDetailsLoaded(order: OrderDetails) {
        invoiceUrl = order.invoiceUrl

        findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
        findViewById<ScrollView>(ViewIds.view_container).visibility = View.VISIBLE
        shippingAddress = order.address
        // The receipt's total is converted to Double for the payment intent; a missing receipt or
        // total leaves the previous value.
        order.receipt?.totalPrice?.let { totalPrice = it.toDouble() }
        findViewById<TextView>(ViewIds.toolbar_title).text =
                "${resources.getString(R.string.order_number)} ${order.referenceCode}"
        findViewById<TextView>(ViewIds.address_title).text = order.address?.name
        findViewById<TextView>(ViewIds.address_tv).text = order.address?.address
        // Subtotal plus its tax share; with subtotal 100 and tax_percentage 0.15 this gives 115.
        // It is null when there is no receipt.
        val productsPrice = order.receipt?.run { (subtotal + subtotal * tax_percentage) }
        // Delivery fees get the same tax step, so fees of 20 at 0.15 become 23.
        val shippingCost = order.receipt?.run { (delivery_fees + delivery_fees * tax_percentage) }
        // The estimate is requested only when the address has a latitude; its result reaches
        // onEstimatedDeliveryLoaded through the observer below.
        if(order.address?.lat != null){
            viewModel.getEstimatedDeliveryDate(order.address?.lat!!.toDouble(), order.address?.lng!!.toDouble())
        }
        // The observer is tied to this activity's lifecycle and captures this particular order, so
        // the "new" status check uses the order from this load.
        viewModel.estimatedDeliveryLiveData.observe(this) { date ->
            onEstimatedDeliveryLoaded(order, date)
        }
        findViewById<TextView>(ViewIds.products_price_value)
                .text = "${productsPrice} ${resources.getString(R.string.app_currency)}"
        findViewById<TextView>(ViewIds.discount_value)
                .text = "${order.receipt?.discount} ${resources.getString(R.string.app_currency)}"
        findViewById<TextView>(ViewIds.shipping_cost_value)
                .text = "${shippingCost} ${resources.getString(R.string.app_currency)}"
        // Three outcomes: the receipt total when present; otherwise a "price not available" text
        // in sunset orange for any status other than "new"; or 0.0 in the currency for new orders.
        if(order.receipt?.totalPrice != null) {
            findViewById<TextView>(ViewIds.total_price_value)
                    .text =
                    "${order.receipt?.totalPrice} ${resources.getString(R.string.app_currency)}"
        }
        else {
            if(order.status != "new"){
                findViewById<TextView>(ViewIds.total_price_value)
                        .text =  resources.getString(R.string.price_not_available)
                findViewById<TextView>(ViewIds.total_price_value)
                        .setTextColor(ContextCompat.getColor(this@PartOrderDetailsActivity, R.color.sunset_orange))
            }
            else
            {
                findViewById<TextView>(ViewIds.total_price_value)
                        .text = "0.0 ${resources.getString(R.string.app_currency)}"
            }
        }
        // The listener is attached for every status, but the button is only made visible in the
        // new, shipping, ready-to-ship, delivered and confirmed branches.
        findViewById<ImageView>(ViewIds.invoice_button).setOnClickListener(::onInvoiceClick)
        // A null parts list counts as zero products.
        findViewById<TextView>(ViewIds.product_title).text = "${order.parts.orEmpty().size} ${resources.getString(R.string.product_title)}"
        adapter.submitList(order.parts)

        // Maps the server's payment code to a label and icon. Codes not listed and a null method
        // both show "payment not available" with the cash icon.
        order.paymentMethod?.let {
            when (it) {
                "STC-PAY" -> setPaymentMethod(R.string.payment_stc_pay, R.drawable.img_stc)
                "CASH" -> setPaymentMethod(R.string.payment_cash, R.drawable.ic_cash)
                "INSTALLMENT" -> setPaymentMethod(R.string.payment_installment, R.drawable.ic_bill)
                "APPLE-PAY" -> setPaymentMethod(R.string.payment_apple_pay, R.drawable.ic_applepay)
                "CREDIT" -> setPaymentMethod(R.string.payment_credit, R.drawable.ic_credit_card)
                else -> setPaymentMethod(R.string.payment_not_available, R.drawable.ic_cash)
            }
        } ?: setPaymentMethod(R.string.payment_not_available, R.drawable.ic_cash)

        // Each branch sets the status line, the message and the step indicators for one status. A
        // status not listed here leaves those views as the layout defines them.
        when (order.status) {
            "new" -> {

                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_new)}"
                // A server-supplied delivery date takes priority over the generic status message.
                order.estimatedDeliveryDate?.let {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} $it"
                } ?: run {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            getString(R.string.status_new_msg)
                }

                findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE

            }
            "shipping" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_shipping)}"
                order.estimatedDeliveryDate?.let {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} $it"
                } ?: run {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            getString(R.string.status_shipping_msg)
                }

                // Shipping marks the preparing and tracking steps active and shows the colored
                // tracking image.
                findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tracking_colored))
                findViewById<CircleImageView>(ViewIds.third_state)
                        .background = getDrawable(R.drawable.ic_tracking_active)
                findViewById<CircleImageView>(ViewIds.second_state)
                        .background = getDrawable(R.drawable.ic_preparing_active)

                findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE

            }
            "ready-to-ship" -> {
                // Uses the same step visuals and fallback message as "shipping" and differs only
                // in the status label.
                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_ready_to_ship)}"
                order.estimatedDeliveryDate?.let {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} $it"
                } ?: run {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            getString(R.string.status_shipping_msg)
                }

                findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tracking_colored))
                findViewById<CircleImageView>(ViewIds.third_state)
                        .background = getDrawable(R.drawable.ic_tracking_active)
                findViewById<CircleImageView>(ViewIds.second_state)
                        .background = getDrawable(R.drawable.ic_preparing_active)

                findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE

            }
            "delivered" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_delivered)}"

                findViewById<TextView>(ViewIds.order_msg).text =
                        getString(R.string.status_delivered_msg)
                findViewById<CircleImageView>(ViewIds.final_state)
                        .background = ContextCompat.getDrawable(this, R.drawable.ic_delivered_active)
                findViewById<CircleImageView>(ViewIds.third_state)
                        .background = getDrawable(R.drawable.ic_tracking_active)
                findViewById<CircleImageView>(ViewIds.second_state)
                        .background = getDrawable(R.drawable.ic_preparing_active)

                findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(getDrawable(R.drawable.ic_delivered_colored))

                findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE

            }
            "cancelled" -> {
                // Here the cancelled label comes before the order text, the reverse of the other
                // branches.
                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.status_cancelled)} ${getString(R.string.order_text)}"
                findViewById<TextView>(ViewIds.order_msg).text =
                        getString(R.string.status_cancelled_msg)
                findViewById<TextView>(ViewIds.second_state_text).text =
                        resources.getString(R.string.status_cancelled)

                findViewById<CircleImageView>(ViewIds.second_state).background =
                        ContextCompat.getDrawable(this, R.drawable.ic_canceled)
            }
            "pricing-unavailable" -> {
                // Reuses the cancelled message and the canceled icon on the second step, while the
                // label says pricing is unavailable.
                findViewById<TextView>(ViewIds.order_status_tv)
                        .text = "${getString(R.string.order_text)} ${getString(R.string.pricing_unavailable)}"
                findViewById<TextView>(ViewIds.order_msg)
                        .text = getString(R.string.status_cancelled_msg)
                findViewById<TextView>(ViewIds.second_state_text)
                        .text =
                        resources.getString(R.string.pricing_unavailable)

                findViewById<CircleImageView>(ViewIds.second_state)
                        .background =
                        ContextCompat.getDrawable(this, R.drawable.ic_canceled)
            }
            "payment-pending" -> {
                // Payment-pending renames the first step and shows the preparing image without
                // marking any later step.
                findViewById<TextView>(ViewIds.first_status_text)
                        .text = resources.getString(R.string.status_pending)
                findViewById<TextView>(ViewIds.order_status_tv)
                        .text = "${getString(R.string.order_text)} ${getString(R.string.status_pending)}"
                findViewById<TextView>(ViewIds.order_msg)
                        .text = getString(R.string.status_pending_msg)


                findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_preparing_colored))

            }
            "incomplete" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_incomplete)}"
                // Incomplete orders also show the cancelled message and the canceled icon on the
                // second step.
                findViewById<TextView>(ViewIds.order_msg).text =
                        getString(R.string.status_cancelled_msg)
                findViewById<TextView>(ViewIds.second_state_text).text =
                        resources.getString(R.string.status_incomplete)

                findViewById<CircleImageView>(ViewIds.second_state).background =
                        ContextCompat.getDrawable(this, R.drawable.ic_canceled)
            }
            "priced" -> {
                // These events are logged with all three trackers whenever a priced order is
                // delivered to this method, including repeat emissions.
                TrackerRegistry.eventTracker.logViewPartsPriceRequested(order.id)
                TrackerRegistry.analyticsTracker.trackPriceRequested(order.id)
                TrackerRegistry.adjustTracker!!.trackOrderEvent(order.id)
                findViewById<TextView>(ViewIds.first_status_text)
                        .text = resources.getString(R.string.status_priced)
                findViewById<TextView>(ViewIds.order_status_tv)
                        .text =
                        "${getString(R.string.order_text)} ${getString(R.string.status_priced)}"

                order.estimatedDeliveryDate?.let {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} $it"
                } ?: run {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            getString(R.string.status_priced_msg)
                }

                // Only priced orders reveal the container that holds the complete-order button, so
                // payment can only start from this state.
                findViewById<RelativeLayout>(ViewIds.complete_order_container).visibility =
                        View.VISIBLE


                findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_preparing_colored))
            }

            "confirmed" -> {
                findViewById<TextView>(ViewIds.order_status_tv)
                        .text = "${getString(R.string.order_text)} ${getString(R.string.status_confirmed)}"

                order.estimatedDeliveryDate?.let {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} $it"
                } ?: run {
                    findViewById<TextView>(ViewIds.order_msg).text =
                            getString(R.string.status_confirmed_msg)
                }

                findViewById<TextView>(ViewIds.second_state_text)
                        .text = resources.getString(R.string.status_confirmed)

                findViewById<CircleImageView>(ViewIds.second_state)
                        .background =
                        ContextCompat.getDrawable(this, R.drawable.ic_preparing_active)

                findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE


            }
        }
    }

    /**
     * Opens a new products sheet tagged "order_products"; the recycler click below does exactly
     * the same.
     */
    private fun onProductsClick(view: View) {
        val carOrderProductsSheet = CarOrderProductsSheet()
        carOrderProductsSheet
                .show(supportFragmentManager, "order_products")
    }

    private fun onProductsRecyclerClick(view: View) {
        val carOrderProductsSheet = CarOrderProductsSheet()
        carOrderProductsSheet
                .show(supportFragmentManager, "order_products")
    }

    /**
     * Sends the stored address, total and the id from the launching intent to the payment screen.
     */
    private fun onCompleteOrderClick(orderId: Int, view: View) {
        // The keys "shipping_address", "total_price" and "order_id" must match the ones
        // GarleFenPaymentActivity reads.
        val intent = Intent(this, GarleFenPaymentActivity::class.java).apply {
            putExtra("shipping_address", shippingAddress)
            putExtra("total_price", totalPrice)
            putExtra("order_id", orderId)
        }

        // Request code 555 is what onActivityResult checks to recognise a finished payment.
        startActivityForResult(intent, 555)
    }

    /**
     * Takes a string resource id and a drawable resource id and sets the payment label and icon.
     */
    private fun setPaymentMethod(name: Int, icon: Int) {
        findViewById<TextView>(ViewIds.payment_name).text = getString(name)
        findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(ContextCompat.getDrawable(this, icon))
    }

    /**
     * Creates a new WebView each time, hands it to PartOrderWebViewClient together with this
     * activity, and loads the stored invoice URL; the `!!` throws if the URL is null.
     */
    override fun onPrintClick() {
        val url = invoiceUrl!!
        val webView = WebView(this)
        webView.webViewClient = PartOrderWebViewClient(this)
        webView.loadUrl(url)
    }

    /**
     * Only a RESULT_OK coming back from the payment screen counts. In that case this screen
     * reports RESULT_OK with an empty Intent and closes; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    companion object {
        /**
         * Starts this screen from a fragment with request code 345, so the fragment receives the
         * RESULT_OK set after a successful payment.
         */
        fun launchFromFragment(context: Fragment, orderId: Int) {
            val intent = Intent(context.requireContext(), PartOrderDetailsActivity::class.java).apply {
                putExtra("order_id", orderId)
            }


            context.startActivityForResult(intent, 345)
        }

        /**
         * Builds a print job named after the app plus " Document" from the WebView's print adapter
         * and submits it with default print attributes. Nothing happens if the print service is
         * not a PrintManager.
         */
        fun printWebView(
                activity: PartOrderDetailsActivity,
                webview: WebView
        ) {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            printManager?.let { manager ->
                val jobName: String = activity.getString(R.string.app_name) + " Document"

                val printAdapter = webview.createPrintDocumentAdapter(jobName)

                manager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
        }

    }

}
