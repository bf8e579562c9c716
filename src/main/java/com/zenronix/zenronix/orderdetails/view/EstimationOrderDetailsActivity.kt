/*
 * Shows one estimation order. The order_id extra goes to OrderDetailsViewModel.getOrderDetails,
 * and each EstimationOrderDetails published on addressLiveData is bound into the screen, replacing
 * the shimmer placeholder with the scroll content. Binding fills the title, address, total,
 * payment method, and a status-specific message and step icons. As
 * InvoiceBottomSheet.PrintListener the activity loads invoiceUrl into an off-screen WebView with
 * an EstimationWebClient, and as LocationPickerListener it opens the products sheet, a map or an
 * email.
 */
package com.zenronix.zenronix.orderdetails.view

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout

import de.hdodenhof.circleimageview.CircleImageView

import app.main.ViewIds
import base.platform.BaseActivity
import app.completeorder.adapter.CompleteOrderAdapter
import app.completeorder.adapter.LocationPickerListener
import app.order.model.EstimationOrderDetails
import app.orderdetails.ui.EstimationWebClient
import app.orderdetails.ui.InvoiceBottomSheet
import app.orderdetails.ui.products.OrderProductsSheet
import app.ui.kit.view.helper.openEmail
import app.ui.kit.view.helper.openMap

class EstimationOrderDetailsActivity : BaseActivity<OrderDetailsViewModel>(),
    InvoiceBottomSheet.PrintListener, LocationPickerListener {

    var webView: WebView? = null
    var invoiceUrl: String? = ""
    val adapter: CompleteOrderAdapter by lazy { CompleteOrderAdapter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estimation_order_details)
        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(this::onBackClick)

        // A missing extra yields order ID 0, which is still passed to the view model.
        val orderId = intent.getIntExtra("order_id", 0)
        viewModel.getOrderDetails(orderId)
        // Binding runs on every emission, so a later update re-binds the whole screen over the
        // earlier values.
        viewModel.addressLiveData.observe(this) {
            bindOrderDetails(it)
        }
    }

    /**
     * Builds a print adapter from whatever the given WebView currently shows and submits it under
     * the job name "<app name> Document"; if the print service cannot be obtained it returns
     * without printing.
     */
    fun printInvoice(webView: WebView) {
        val printManager =
            getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
        val jobName = "${getString(R.string.app_name)} Document"

        val printAdapter: PrintDocumentAdapter = webView.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun bindOrderDetails(orderDetails: EstimationOrderDetails) {
        findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
        findViewById<ScrollView>(ViewIds.view_container).visibility = View.VISIBLE
        // The title is the order_number text, a space and the reference code, so a reference code
        // of 1042 gives "<order_number> 1042".
        val topTitle = StringBuilder("${resources.getString(R.string.order_number)} ")
            .append(orderDetails.referenceCode)
        findViewById<TextView>(ViewIds.toolbar_title).text = topTitle.toString()

        // With a null address both fields are set to null, which clears them.
        orderDetails.address.let {
            findViewById<TextView>(ViewIds.address_title).text = it?.name
            findViewById<TextView>(ViewIds.address_tv).text = it?.address
        }
        // The total is shown as the price followed by the app_currency text, so a total of 150
        // becomes "150 <currency>".
        findViewById<TextView>(ViewIds.total_price_value).text =
            "${orderDetails.totalPrice} ${resources.getString(R.string.app_currency)}"
        // The invoice button is hidden for every estimation order.
        findViewById<ImageView>(ViewIds.invoice_button).visibility = View.GONE
        // Only the five listed codes change the payment views; a null or unlisted code leaves the
        // layout's defaults in place.
        orderDetails.paymentMethod?.let { code ->
            when (code) {
                "STC-PAY" -> showPaymentMethod(R.string.payment_stc_pay, R.drawable.img_stc)
                "CASH" -> showPaymentMethod(R.string.payment_cash, R.drawable.ic_cash)
                "INSTALLMENT" -> showPaymentMethod(R.string.payment_installment, R.drawable.ic_bill)
                "APPLE-PAY" -> showPaymentMethod(R.string.payment_apple_pay, R.drawable.ic_applepay)
                "CREDIT" -> showPaymentMethod(R.string.payment_credit, R.drawable.ic_credit_card)
            }
        }
        // Statuses other than new, estimated and in-progress leave the status text, message and
        // step icons as the layout defines them. estimated lights both the third and final step
        // icons, while in-progress lights only the third.
        when (orderDetails.status) {
            "new" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                    "${resources.getString(R.string.order_text)} ${
                        resources.getString(R.string.status_new)
                    }"
                findViewById<TextView>(ViewIds.order_msg).text =
                    getString(R.string.status_new_msg)
            }
            "estimated" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                    resources.getString(R.string.status_estimated)
                findViewById<TextView>(ViewIds.order_msg).text =
                    getString(R.string.status_estimated_msg)
                findViewById<CircleImageView>(ViewIds.final_state).background =
                    ContextCompat.getDrawable(this, R.drawable.ic_delivered_active)
                findViewById<CircleImageView>(ViewIds.third_state).background =
                    getDrawable(R.drawable.ic_preparing_active)
                findViewById<ImageView>(ViewIds.order_state_image).setImageDrawable(
                    (getDrawable(R.drawable.ic_delivered_colored))
                )
            }
            "in-progress" -> {
                findViewById<TextView>(ViewIds.order_status_tv).text =
                    resources.getString(R.string.status_in_progress)
                findViewById<TextView>(ViewIds.order_msg).text =
                    getString(R.string.status_in_progress)
                findViewById<ImageView>(ViewIds.order_state_image).setImageDrawable(
                    (ContextCompat.getDrawable(this, R.drawable.ic_tracking_colored))
                )
                findViewById<CircleImageView>(ViewIds.third_state).background =
                    getDrawable(R.drawable.ic_preparing_active)

            }
        }
    }

    private fun showPaymentMethod(
        @StringRes strId: Int,
        @DrawableRes imageId: Int
    ) {
        findViewById<TextView>(ViewIds.payment_name).text = getString(strId)
        findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
            (ContextCompat.getDrawable(
                this,
                imageId
            ))
        )
    }

    /**
     * invoiceUrl must be non-null here or the !! throws; the WebView is created off-screen and
     * this activity is handed to it through EstimationWebClient.
     */
    override fun onPrintClick() {
        val url = invoiceUrl!!
        val webView = WebView(this)
        webView.webViewClient = EstimationWebClient(this)
        webView.loadUrl(url)
    }

    override fun onLocationRequested() {
        OrderProductsSheet().show(supportFragmentManager, "order_products")
    }

    /**
     * Opens the map helper at the given coordinates, passing on either value even if it is null.
     */
    override fun onLocationChanged(lat: Double?, lng: Double?) {
        this@EstimationOrderDetailsActivity.openMap(
            lat, lng
        )
    }

    override fun onAddressChanged(address: String?) {
        this@EstimationOrderDetailsActivity.openEmail(address)
    }
}
