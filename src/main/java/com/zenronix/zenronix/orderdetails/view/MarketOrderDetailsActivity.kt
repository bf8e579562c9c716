/*
 * Shows the details of one order, whose id comes from the launching intent's "order_id" extra.
 * onCreate asks the view model to load the order details and the product list, then observes both
 * LiveData streams. Each order details update fills the header, address, receipt, payment method
 * and status tracker. Each product list goes to the shared adapter. The invoice icon opens
 * InvoiceBottomSheet, whose print callback loads invoiceUrl into a new WebView with
 * MarketWebClient, and printInvoice hands a WebView's content to the Android print service. As
 * LocationPickerListener the activity turns location, address and location-request callbacks into
 * a map, an email helper and a products sheet.
 */
package com.zenronix.zenronix.orderdetails.view

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import app.main.ViewIds
import base.platform.BaseActivity
import app.completeorder.adapter.CompleteOrderAdapter
import app.completeorder.adapter.LocationPickerListener
import app.orderdetails.ui.InvoiceBottomSheet
import app.orderdetails.ui.MarketWebClient
import app.orderdetails.ui.products.OrderProductsSheet
import app.ui.kit.view.helper.openEmail
import app.ui.kit.view.helper.openMap
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

class MarketOrderDetailsActivity : BaseActivity<OrderDetailsViewModel>(), InvoiceBottomSheet.PrintListener,
    LocationPickerListener {

    /**
     * Overwritten by every order details update and read only when a print is requested, so
     * printing always uses the URL of the latest update.
     */
    var invoiceUrl: String? = ""
    /**
     * Replaced on every print request; only the most recently created WebView is referenced here.
     */
    var webView: WebView? = null

    /**
     * Both arguments are resource ids, a string id for the label and a drawable id for the icon,
     * chosen by the paymentMethod branch in onCreate.
     */
    private fun setPaymentMethod(text: Int, image: Int) {
        findViewById<TextView>(ViewIds.payment_name).text = getString(text)
        findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(ContextCompat.getDrawable(this, image))
    }

    /**
     * Built on first access, which is when onCreate attaches it to the list; that same instance
     * later gets shippingTo and every submitted product list.
     */
    private val productsAdapter: CompleteOrderAdapter by lazy {
        CompleteOrderAdapter(
            this
        )
    }

    /**
     * Prints whatever the given WebView has loaded; if the print service cannot be obtained as a
     * PrintManager, the method returns without printing.
     */
    fun printInvoice(webView: WebView) {
        // Get a PrintManager instance
        val printManager = getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return

        // With an app name of "Shop", the job is named "Shop Document", and the same name labels
        // both the adapter and the print job.
        val jobName = getString(R.string.app_name) + " Document"

        // Let the WebView build the adapter that feeds its content to the print system
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        // The attributes are built with no settings, so no media size, margins or color mode are
        // preset for the job.
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    /**
     * InvoiceBottomSheet calls this because onInvoiceClicked passes the activity as its
     * PrintListener; each call builds a fresh WebView.
     */
    override fun onPrintClick() {
        loadWebView()
    }



    private fun loadWebView() {
        // Does nothing if invoiceUrl is null; it starts as "" and is replaced by each order details
        // update, which may carry null.
        val url = invoiceUrl ?: return
        // This WebView is also stored in the webView property, so the activity keeps hold of it
        // while the page loads.
        val webView = WebView(this).also { this.webView = it }
        // The client is attached before loadUrl so that it receives the events of this page load.
        webView.webViewClient = MarketWebClient(this)
        webView.loadUrl(url)
    }

    /**
     * The sheet is shown under the "order_products" tag, and each request shows a new instance.
     */
    override fun onLocationRequested() {
         val sheet = OrderProductsSheet()
         sheet.show(supportFragmentManager, "order_products")
    }

    /**
     * Both coordinates may be null and are passed to openMap unchanged.
     */
    override fun onLocationChanged(lat: Double?, lng: Double?) {
        openMap(lat, lng)
    }

    /**
     * The address may be null and is passed to openEmail unchanged.
     */
    override fun onAddressChanged(address: String?) {
        openEmail(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)

        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener {
            onBackPressed()
        }

        // Defaults to 0 when the extra is missing; the same id is used for both loads below.
        val orderId = intent.getIntExtra("order_id", 0)


        // Both loads are launched back to back, so their results can arrive in either order and
        // the two observers below work independently.
        viewModel.startOrderDetailsCoroutine(orderId)
        viewModel.startProductsListCoroutine(orderId)


        // Vertical, non-reversed list; the layout manager and adapter are set once, while data
        // arrives later through productsLiveData.
        findViewById<RecyclerView>(ViewIds.recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.recyclerview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(ViewIds.recyclerview).adapter = productsAdapter

        // Runs on every order details emission, not just the first one, so every view set here is
        // rewritten on each update.
        viewModel.orderDetailsLiveData.observe(this) {

            invoiceUrl = it.invoiceUrl
            // Swaps the loading placeholder for the real content; the placeholder stays visible
            // until the first update arrives.
            findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
            findViewById<ScrollView>(ViewIds.view_container).visibility = View.VISIBLE

            val toolbarTitle = findViewById<TextView>(ViewIds.toolbar_title)

            toolbarTitle.text = "${resources.getString(R.string.order_number)} ${it.referenceCode}"

            findViewById<TextView>(ViewIds.address_title).text = it.address?.name
            findViewById<TextView>(ViewIds.address_tv).text = it.address?.address

            // The receipt must be present: the !! throws on a null receipt before any price text
            // is written.
            val subTotal = it.receipt!!.subtotal
            val taxPercentage = it.receipt!!.tax_percentage

            val serviceFees = it.receipt!!.delivery_fees

            // Treats tax_percentage as a fraction: a subtotal of 100 with 0.15 gives 100 + 15 =
            // "115.00", always with two decimals and an English decimal point.
            findViewById<TextView>(ViewIds.products_price_value).text =
                "${
                    String.format(
                        Locale.ENGLISH,
                        "%.2f",
                        (subTotal + (subTotal * taxPercentage))
                    )
                } ${resources.getString(R.string.app_currency)}"

            // Discount and total are shown as received, with no tax added and no formatting.
            findViewById<TextView>(ViewIds.discount_value).text =
                "${it.receipt?.discount} ${resources.getString(R.string.app_currency)}"


            // Unlike the products price, this is not formatted: fees of 10 with a tax of 0.5 give
            // 10 + 5 = "15.0" followed by the currency.
            findViewById<TextView>(ViewIds.shipping_cost_value).text =
                "${(serviceFees + (serviceFees * taxPercentage))} ${resources.getString(R.string.app_currency)}"

            findViewById<TextView>(ViewIds.total_price_value).text =
                "${it.receipt?.totalPrice} ${resources.getString(R.string.app_currency)}"

            // An order without an address gives the adapter an empty string, not null.
            productsAdapter.shippingTo = it.address?.address.orEmpty()

            // The listener is set again on each update, replacing the previous one with an
            // identical handler.
            findViewById<ImageView>(ViewIds.invoice_button).setOnClickListener { view ->
                onInvoiceClicked(view)
            }

            // Any other payment method, null included, leaves the payment name and image as they
            // already were.
            when (it.paymentMethod) {
                "CREDIT" -> setPaymentMethod(R.string.payment_credit, R.drawable.ic_credit_card)
                "CASH" -> setPaymentMethod(R.string.payment_cash, R.drawable.ic_cash)
                "APPLE-PAY" -> setPaymentMethod(R.string.payment_apple_pay, R.drawable.ic_applepay)
                "INSTALLMENT" -> setPaymentMethod(R.string.payment_installment, R.drawable.ic_bill)
                "STC-PAY" -> setPaymentMethod(R.string.payment_stc_pay, R.drawable.img_stc)
            }

            // Each branch writes only some tracker views, and none are reset, so the other views
            // keep their values from the layout or an earlier update. An unlisted status changes
            // nothing. The invoice button is made visible only for new, delivered, ready-to-ship
            // and shipping.
            when (it.status) {

                "new" -> {
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_new)}"

                    // Shows the estimated delivery date when the order has one, and otherwise
                    // falls back to the generic new-order message.
                    if (it.estimatedDeliveryDate != null) {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} ${it.estimatedDeliveryDate}"
                    } else {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.status_new_msg)}"
                    }
                    findViewById<ImageView>(ViewIds.invoice_button).visibility = View.VISIBLE
                }

                "delivered" -> {
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_delivered)}"
                    findViewById<TextView>(ViewIds.order_msg).text =
                        "${getString(R.string.status_delivered_msg)}"
                    // Delivered activates the second, third and final steps and uses the colored
                    // delivered picture.
                    findViewById<CircleImageView>(ViewIds.final_state).background =
                        ContextCompat.getDrawable(this,R.drawable.ic_delivered_active)
                    findViewById<CircleImageView>(ViewIds.third_state).background =
                        getDrawable(R.drawable.ic_tracking_active)
                    findViewById<CircleImageView>(ViewIds.second_state).background =
                        getDrawable(R.drawable.ic_preparing_active)
                    findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(getDrawable(R.drawable.ic_delivered_colored))
                    findViewById<ImageView>(ViewIds.invoice_button).visibility =  View.VISIBLE
                }

               "cancelled" -> {

                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_cancelled)}"
                    findViewById<TextView>(ViewIds.order_msg).text =
                        "${getString(R.string.status_cancelled_msg)}"
                   // Cancelled relabels the second step and gives it the cancel icon instead of
                   // advancing the tracker.
                   findViewById<TextView>(ViewIds.second_state_text).text =
                       "${resources.getString(R.string.status_cancelled)}"

                   findViewById<CircleImageView>(ViewIds.second_state).background =
                       ContextCompat.getDrawable(this,R.drawable.ic_canceled)
                }

                "pricing-unavailable" -> {

                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.pricing_unavailable)}"
                    // Pricing-unavailable reuses the cancelled message and marks the second step
                    // the same way as a cancellation.
                    findViewById<TextView>(ViewIds.order_msg).text =
                       "${getString(R.string.status_cancelled_msg)}"
                   findViewById<TextView>(ViewIds.second_state_text).text =
                       "${resources.getString(R.string.pricing_unavailable)}"

                   findViewById<CircleImageView>(ViewIds.second_state).background =
                       ContextCompat.getDrawable(this,R.drawable.ic_canceled)
                }

                "ready-to-ship" -> {
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_ready_to_ship)}"
                    if (it.estimatedDeliveryDate != null) {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} ${it.estimatedDeliveryDate}"
                    }else {
                        // Without an estimated date, ready-to-ship shows the delivered message as
                        // its fallback text.
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.status_delivered_msg)}"
                    }
                    findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_tracking_colored))


                    findViewById<CircleImageView>(ViewIds.third_state).background =
                        getDrawable(R.drawable.ic_tracking_active)
                    findViewById<CircleImageView>(ViewIds.second_state).background =
                        getDrawable(R.drawable.ic_preparing_active)

                    findViewById<ImageView>(ViewIds.invoice_button).visibility =  View.VISIBLE

                }

                "payment-pending" -> {
                    // Payment-pending renames the first step and keeps the invoice button as it
                    // was.
                    findViewById<TextView>(ViewIds.first_status_text).text =
                        "${resources.getString(R.string.status_pending)}"
                    if (it.estimatedDeliveryDate != null) {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} ${it.estimatedDeliveryDate}"
                    }else {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.status_pending_msg)}"
                    }
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_pending)}"

                    findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_preparing_colored))

                }

                "shipping" -> {
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_shipping)}"
                    // Shipping has no fallback text, so without a date the message keeps whatever
                    // it showed before.
                    if (it.estimatedDeliveryDate != null) {
                        findViewById<TextView>(ViewIds.order_msg).text =
                            "${getString(R.string.expected_delivery_time)} ${it.estimatedDeliveryDate}"
                    }
                    findViewById<ImageView>(ViewIds.order_state_image)
                        .setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_tracking_colored))

                    findViewById<CircleImageView>(ViewIds.third_state).background =
                        getDrawable(R.drawable.ic_tracking_active)
                    findViewById<CircleImageView>(ViewIds.second_state).background =
                        getDrawable(R.drawable.ic_preparing_active)
                    findViewById<ImageView>(ViewIds.invoice_button).visibility =  View.VISIBLE
                }

                "incomplete" -> {
                    findViewById<TextView>(ViewIds.order_status_tv).text =
                        "${resources.getString(R.string.order_text)} ${resources.getString(R.string.status_incomplete)}"
                    // Incomplete shares the cancelled message and the cancel marker on the second
                    // step.
                    findViewById<TextView>(ViewIds.order_msg).text =
                        getString(R.string.status_cancelled_msg)
                    findViewById<TextView>(
                        ViewIds.second_state_text
                    ).text = resources.getString(
                        R.string.status_incomplete
                    )
                    findViewById<CircleImageView>(
                        ViewIds.second_state
                    ).background = ContextCompat.getDrawable(
                        this, R.drawable.ic_canceled
                    )
                }

            }

        }

        // Each emitted list goes to the adapter as a whole through submitList.
        viewModel.productsLiveData.observe(this) {
            productsAdapter.submitList(it)
        }
    }

    /**
     * The clicked view is not used. Passing the activity lets the sheet call back onPrintClick.
     */
    private fun onInvoiceClicked(view: View) {
        val sheet = InvoiceBottomSheet(this)
        sheet.show(supportFragmentManager, sheet.tag)
    }

}
