/*
 * Runs the payment step for an existing spare-part order: it loads the payment methods for a
 * location, lists them, and starts the flow for the one the user picks. The shipping address, or
 * else the device's current location, sets where methods are fetched, and the order id and total
 * come from the launching intent. Pressing the button sends the chosen key to the view model, and
 * the key that comes back on errorMessage picks the path. Cash and installment confirm at once,
 * credit goes through an SDK token and the card screen, and STC Pay goes through a bottom sheet
 * with authorize and OTP steps. Every path ends in confirmPayment, whose result arrives in
 * onOrderResultReceived.
 */
package com.zenronix.zenronix.sparpartpayment.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.birjuvachhani.locus.Locus
import com.zenronix.zenronix.billandpayment.view.InstallmentActivity
import com.zenronix.zenronix.utils.Result
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import app.main.ViewIds
import app.address.model.GetAddressesResponse as AddressResponse
import base.platform.BaseActivity
import app.common.ui.AlertHelper
import app.common.ui.Event2
import app.common.ui.Failure
import app.analytics.TrackerRegistry
import app.completeorder.adapter.PaymentActionListener
import app.completeorder.adapter.PaymentAdapter
import app.booking.model.PaymentMethodModel
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import app.garlefen.payment.wrappers.FortPaymentCallback
import app.garlefen.payment.wrappers.OrderConfirmationDialog
import app.garlefen.payment.wrappers.PaymentResultListener
import app.zalrolor.model.OrderPaymentRequest
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.bill.StcPayBottomSheet
import java.util.HashMap
import java.util.Locale

class GarleFenPaymentActivity : BaseActivity<GarleFenViewModel>(), PaymentActionListener,
    PaymentResultListener, StcPayBottomSheet.StcPayListener {
    private var startTime: Long = 0L
    private val paymentAdapter by lazy { PaymentAdapter(this) }
    private var selectedPayment: PaymentMethodModel? = null
    /**
     * Stays -1 when the intent has no "order_id", and that value is still sent to confirmPayment
     * and InstallmentActivity.open.
     */
    private var orderId: Int = -1
    private var totalPrice: Double = 0.0
    /**
     * Created in onCreate and fed by onActivityResult, so no result may arrive before onCreate has
     * run.
     */
    private lateinit var fortCallbackManager: FortCallBackManager
    private lateinit var deviceId : String

    private var androidId: String = ""
    /**
     * Session user id joined to the current milliseconds: user 42 at millis 123456 gives
     * "42123456". Only the credit path uses it, as otp_reference and as the reference in the
     * request params.
     */
    var refNum: String = ""
    /**
     * Set only when the STC-PAY key arrives. The authorize, confirm and Forbidden handlers all use
     * it, so those results must not come before the sheet exists.
     */
    private lateinit var bottomSheetStcPay: StcPayBottomSheet
    /**
     * Both references come from the STC Pay authorize response and are read back in the confirm
     * step and the final confirmPayment.
     */
    private var otpReference: String = ""
    private var payPmtReference: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spar_part_payment)
        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(::onBackClick)

        startTime = System.currentTimeMillis()
        refNum = viewModel.getUserUseCase.getSession().id.toString() + System.currentTimeMillis().toString()
        // Sent as the device id for STC Pay; the credit path uses the FortSdk deviceId instead.
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Get shipping address
        val shippingAddress = intent.getParcelableExtra<AddressResponse>("shipping_address")
        // Defaults to 0.0 and goes to getPaymentMethods as text, so 150.5 is sent as "150.5".
        totalPrice = intent.getDoubleExtra("total_price", 0.0)
        orderId = intent.getIntExtra("order_id", -1)
        fortCallbackManager = FortCallBackManager.Factory.create()
        deviceId = FortSdk.getDeviceId(this)

        // Without a shipping address the current location is used. If that response has no
        // location, no payment methods are requested.
        if (shippingAddress == null) {
            Locus.getCurrentLocation(this) { response ->
                response.location?.let { loc ->
                    viewModel.getPaymentMethods(loc.latitude, loc.longitude, totalPrice.toString())
                }
            }
        } else {
            viewModel.getPaymentMethods(
                shippingAddress.lat.toDouble(),
                shippingAddress.lng.toDouble(),
                totalPrice.toString()
            )
        }

        findViewById<RecyclerView>(ViewIds.payment_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@GarleFenPaymentActivity, RecyclerView.VERTICAL, false)
            adapter = paymentAdapter
        }

        // loading3 only toggles the shimmer placeholder; the list has its own visibility.
        viewModel.loading3.observe(this) { isLoading ->
            if (isLoading) {
                findViewById<ShimmerFrameLayout>(ViewIds.shimmer_payment_container).visibility =
                    View.VISIBLE
            } else {
                findViewById<ShimmerFrameLayout>(ViewIds.shimmer_payment_container).visibility =
                    View.GONE
            }
        }

        // The list only becomes visible once the first method list arrives.
        viewModel.paymentMethods.observe(this) { paymentMethods ->
            paymentAdapter.submitList(paymentMethods)
            findViewById<RecyclerView>(ViewIds.payment_recyclerview).visibility = View.VISIBLE
        }

        // Shows the raw Double plus the currency string, for example "150.5" followed by a space
        // and the currency.
        findViewById<TextView>(ViewIds.total_price_value).text =
            totalPrice.toString() + " " + this@GarleFenPaymentActivity.resources.getString(R.string.app_currency)
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).setOnClickListener { completeOrderBtn: View -> onCompleteOrderClick(completeOrderBtn) }

        // The value on errorMessage is matched against the payment keys, so this observer starts
        // the chosen payment flow.
        viewModel.errorMessage.observe(this) { message -> onPaymentMethodSelected(message) }

        viewModel.paymentResult.observe(this) { result -> onOrderResultReceived(result) }

        viewModel.confirmationResult.observe(this) { orderResult ->
            onOrderConfirmed(
                orderResult
            )
        }

        viewModel.statusMessage.observe(this) { message -> onSdkTokenReceived(message) }

        viewModel.requestParams.observe(this) { requestParams ->
            launchFortSdk(requestParams)
        }
        viewModel.stcAuthorizationResult.observe(this) { authorizeResponse ->
            onStcPayAuthorized(authorizeResponse)
        }
        viewModel.stcConfirmation.observe(this) { confirmResponse ->
            onStcPayOrderSubmitted(confirmResponse)
        }
        viewModel.errors.observe(this) { errorEvent ->
            onPaymentStatusChanged(errorEvent)
        }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * A known key is passed through unchanged. An unknown key, or no selection, shows the
     * select-payment error.
     */
    private fun onCompleteOrderClick(completeOrderBtn: View) {
        if (selectedPayment != null) {
            when (selectedPayment?.key) {
                "CASH" -> viewModel.selectPayment("CASH")
                "STC-PAY" -> viewModel.selectPayment("STC-PAY")
                "CREDIT" -> viewModel.selectPayment("CREDIT")
                "INSTALLMENT" -> viewModel.selectPayment("INSTALLMENT")
                else -> viewModel.showSelectPaymentMethodError()
            }
        } else {
            viewModel.showSelectPaymentMethodError()
        }
    }

    /**
     * Updating the adapter position and redrawing marks the tapped row; the stored model is what
     * onCompleteOrderClick reads.
     */
    override fun onPaymentSelected(paymentResponse: PaymentMethodModel, position: Int) {
        paymentAdapter.setSelectedPosition(position)
        paymentAdapter.notifyDataSetChanged()
        selectedPayment = paymentResponse
    }

    /**
     * Other strings on this stream match no branch and do nothing. CASH and INSTALLMENT confirm
     * the order at once, CREDIT first asks for an SDK token, and STC-PAY only opens the sheet.
     */
    private fun onPaymentMethodSelected(message: String?) {
        if (message == "CASH") {
            val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            payButton.startAnimation()
            val state = OrderPaymentRequest(payment_method = "CASH")
            viewModel.confirmPayment(orderId, state)
        } else if (message == "STC-PAY") {
            // Handle STC-PAY payment
            bottomSheetStcPay = StcPayBottomSheet(this@GarleFenPaymentActivity, totalPrice)
            bottomSheetStcPay.show(supportFragmentManager,bottomSheetStcPay.tag)
        } else if (message == "CREDIT") {
            val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            payButton.startAnimation()
            viewModel.getSdkToken(deviceId)
        } else if (message == "INSTALLMENT") {
            // Handle INSTALLMENT payment
            val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            payButton.startAnimation()
            val state = OrderPaymentRequest(payment_method = "INSTALLMENT")
            viewModel.confirmPayment(orderId, state)
        }
    }

    /**
     * Returns RESULT_OK to the caller and closes this screen.
     */
    override fun onDismiss() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the callback manager given to the SDK in launchFortSdk.
        fortCallbackManager.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Reached when the credit SDK token arrives. The order is confirmed as CREDIT with refNum
     * before the card request params are fetched with the same refNum, and those params come back
     * through requestParams into launchFortSdk.
     */
    private fun onSdkTokenReceived(message: String) {
        val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        // Stops the spinner started in the CREDIT branch before the card screen opens.
        payButton.revertAnimation()

        val pay1state = OrderPaymentRequest(payment_method = "CREDIT", otp_reference = refNum)
        viewModel.confirmPayment(orderId, pay1state)
        viewModel.getPaymentRequestParams(
            totalPrice,
            sdkToken = message,
            refNum = refNum
        )
    }

    /**
     * The request map comes unchanged from the view model. showResponsePage is set before
     * registering, and any exception from registration only shows a generic error alert.
     */
    private fun launchFortSdk(requestParams: HashMap<String, Any>) {
        val fortRequest = FortRequest()
        fortRequest.requestMap = requestParams
        fortRequest.showResponsePage = true
        try {
            FortSdk.getInstance().registerCallback(
                this,
                fortRequest,
                "https://checkout.lannotix.com",
                5,
                fortCallbackManager,
                true,
                FortPaymentCallback(this)
            )
        } catch (e: Exception) {
            val errorText = getString(R.string.something_went_wrong_msg)
            AlertHelper.showErrorAlert(this, errorText)
        }
    }

    /**
     * Analytics events are sent only when the order reports a payment method. Any method other
     * than INSTALLMENT or CREDIT, null included, gets the success dialog. INSTALLMENT opens
     * InstallmentActivity with the receipt total and closes this screen with RESULT_OK. CREDIT
     * shows nothing here.
     */
    private fun onOrderResultReceived(orderResult: SparePartOrderResponse) {
        val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        payButton.revertAnimation()
        val paymentMethod = orderResult.paymentMethod
        if(paymentMethod != null) {
            TrackerRegistry.eventTracker.logPartsRequestCompletePurchase(orderResult.id,  paymentMethod)
            TrackerRegistry.analyticsTracker.trackPartsPurchaseCompleted(orderResult.id,  paymentMethod)
            TrackerRegistry.adjustTracker.buyOrder(orderResult.receipt.total, orderResult.id, paymentMethod)
        }
        // Show success dialog
        if (orderResult.paymentMethod != "INSTALLMENT" && orderResult.paymentMethod != "CREDIT") {
            val confirmationDialog = OrderConfirmationDialog(this)
            confirmationDialog.show(
                supportFragmentManager,
                confirmationDialog.tag
            )
        } else if(orderResult.paymentMethod == "INSTALLMENT") {
            // Open InstallmentActivity after creating the order
            InstallmentActivity.open(
                this,
                orderId,
                orderResult.receipt.total
            )
            setResult(RESULT_OK, Intent())
            finish()
        }

    }

    /**
     * Starts the button spinner again and changes status on the object already in paymentResult
     * without setting a new value, so the paymentResult observer does not run for it. The success
     * dialog is then shown.
     */
    private fun onOrderConfirmed(orderResult: Any?) {
        val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        payButton.startAnimation()
        viewModel.paymentResult.value?.status = "confirmed"
        // Show success dialog
        val confirmationDialog = OrderConfirmationDialog(this)
        confirmationDialog.show(
            supportFragmentManager,
            confirmationDialog.tag
        )

    }
    override fun onAgreePayment(mobileNum: String) {
        // Handle the submitted mobile number here
        val amount = String.format(Locale.ENGLISH,"%.2f", totalPrice)
        val deviceId = androidId
        // The STC Pay reference is startTime rather than refNum; onConfirmPayment sends the
        // same startTime string, so authorize and confirm carry one reference.
        val refNum = startTime.toString()
        viewModel.getPayInstallment(deviceId = deviceId,refNum = refNum, mobileNum = mobileNum, amount = amount)
    }

    override fun onConfirmPayment(otpValue: String) {
        // Handle the submitted OTP here
        // It uses the otpReference and payPmtReference stored from the authorization response
        val confirmField1: String = otpValue
        val confirmField2: String = startTime.toString()
        val confirmField3: String = otpReference
        val confirmField4: String = payPmtReference
        // Sends the OTP, the startTime reference, and both references saved from the authorize
        // response, in that order.
        viewModel.confirmStcPayOrder(confirmField1, confirmField2, confirmField3, confirmField4)
    }

    /**
     * Moves the sheet to its OTP field and re-enables the agree button. The saved references are
     * needed by onConfirmPayment and onStcPayOrderSubmitted.
     */
    private fun onStcPayAuthorized(authorizeResponse: DirectPaymentAuthorizeResponse) {
        // Handle the authorization response here
        bottomSheetStcPay.showConfirmationField()
        bottomSheetStcPay.resetAgreeButton()
        otpReference = authorizeResponse.otpReference
        payPmtReference = authorizeResponse.payPmtReference
    }

    private fun onStcPayOrderSubmitted(confirmResponse: StcDirectPaymentConfirmResponse?) {
        // Handle the order submission response here
        bottomSheetStcPay.dismiss()
        val payButton = findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        payButton.startAnimation()
        // The payPmtReference from authorization becomes the transaction_id of the STC-PAY
        // confirm.
        val state = OrderPaymentRequest(payment_method = "STC-PAY", transaction_id = payPmtReference)
        viewModel.confirmPayment(orderId, state)
    }
    /**
     * Each event must hold a Result.ErrorResult, or the cast throws. Only Forbidden is shown, as
     * an error on the STC Pay sheet with its agree button reset; every other failure is ignored.
     */
    private fun onPaymentStatusChanged(errorEvent: Event2<Result<*>>) {
        // Handle payment status change here
        val errorResult = errorEvent.content as Result.ErrorResult
        when (errorResult.exception.failure) {
            is Failure.HttpError.Forbidden -> {
                bottomSheetStcPay.resetAgreeButton()
                // Show error message
                bottomSheetStcPay.showError((errorEvent.content as Result.ErrorResult).exception.message)
            }

            else -> {

            }
        }
    }
}
