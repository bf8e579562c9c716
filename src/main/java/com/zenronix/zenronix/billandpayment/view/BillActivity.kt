/*
 * Shows the bill breakdown from the CalculateResponse intent extra and completes the order
 * according to the payment_method of the SubmitOrderBody extra. CASH and INSTALLMENT submit the
 * order directly. CREDIT first fetches an SDK token, then submits the order and builds the request
 * map that launches the LannoTix SDK. STC-PAY opens a bottom sheet that authorizes with the mobile
 * number, then confirms with an OTP before the order is submitted. View-model results come back
 * through LiveData observers registered in onCreate, and paymentInfo keeps the last submitted
 * order for the later loadingState handling.
 */
package com.zenronix.zenronix.billandpayment.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import app.main.ViewIds
import base.platform.BaseActivity
import app.booking.model.CalculateResponse
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitOrderResponse
import o.q.a.p.bill.DismissListener
import o.q.a.p.bill.OrderSuccessSheet
import o.q.a.p.bill.LannotixResultCallback
import o.q.a.p.bill.StcPayBottomSheet
import app.common.ui.AlertHelper
import app.analytics.TrackerRegistry
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import java.util.HashMap
import java.util.Locale

class BillActivity : BaseActivity<BillViewModel>(), DismissListener, StcPayBottomSheet.StcPayListener {
    /**
     * Assigned from the "calculate_response" extra in onCreate; the !! throws if the extra is
     * absent, before any field is displayed.
     */
    private lateinit var calculateResponse: CalculateResponse
    /**
     * Set by submitOrderCreated; when it is still null, onPaymentSucceeded only reverts the button
     * and clears the cart, skipping tracking and navigation.
     */
    private var paymentInfo: SubmitOrderResponse? = null
    private var callbackManager: FortCallBackManager? = null
    var deviceId: String? = null
    private var submitOrderBody: SubmitOrderBody? = null
    var refNum: String = ""
    /**
     * Only assigned in the STC-PAY click branch; onOtpReferenceReceived and onStcPaymentConfirmed
     * need it to be initialized before their LiveData fires.
     */
    private lateinit var bottomSheetStcPay: StcPayBottomSheet
    private var androidId: String = ""
    /**
     * Captured once in onCreate; its string form is the refNum for both the STC authorize and
     * confirm calls, so the two calls carry the same value.
     */
    private var requestTime: Long = 0
    /**
     * Filled from the authorize response and sent back unchanged by onConfirmPayment.
     */
    private var otpReference: String = ""
    private var payPmtReference: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored language is applied as the default locale and resource configuration before
        // setContentView, so the layout and strings inflate in that language.
        val config = resources.configuration
        val langCode = viewModel.languageUseCase.language
        val loc = Locale(langCode)
        Locale.setDefault(loc)
        config.setLocale(loc)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.createConfigurationContext(config)
        }
        resources.updateConfiguration(config, resources.displayMetrics)
        setContentView(R.layout.activity_bill)
        calculateResponse = intent.getParcelableExtra("calculate_response")!!
        findViewById<ImageView>(ViewIds.icon_back)
            .setOnClickListener {
                onBackPressed()
            }
        // User id concatenated with current millis, e.g. id "42" and 1000 ms give "421000"; later
        // attached to the order and the LannoTix request.
        refNum =
            viewModel.sessionManager.currentUser().id.toString() + System.currentTimeMillis()
                .toString()
        // A single callback manager is kept for the activity's lifetime; onActivityResult forwards
        // every result to it.
        callbackManager = FortCallBackManager.Factory.create()
        deviceId = FortSdk.getDeviceId(this)

        requestTime = System.currentTimeMillis()
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // tax_percentage is used as a fraction. For example, subtotal 100 with 0.15 gives tax 15,
        // and "115.0" is shown with the currency.
        var tax = calculateResponse.subtotal * calculateResponse.tax_percentage
        findViewById<TextView>(ViewIds.products_price_value).text =
            ((calculateResponse.subtotal + tax)).toString() + " " + this.resources.getString(R.string.app_currency)
        findViewById<TextView>(ViewIds.paid_by_credit).text =
            calculateResponse.wallet_payment_value.toString() + " " + this.resources.getString(R.string.app_currency)
        // tax is reused for the delivery fees: fees 20 with 0.15 display "23.0".
        tax = calculateResponse.delivery_fees * calculateResponse.tax_percentage
        findViewById<TextView>(ViewIds.shipping_cost_value).text =
            ((calculateResponse.delivery_fees + tax)).toString() + " " + this.resources.getString(R.string.app_currency)
        findViewById<TextView>(ViewIds.discount_value).text =
            calculateResponse.discount.toString() + " " + this.resources.getString(R.string.app_currency)
        // The total is shown as received and is not recomputed from the lines above.
        findViewById<TextView>(ViewIds.total_price_value).text =
            calculateResponse.total_price.toString() + " " + this.resources.getString(R.string.app_currency)
        // May be null; the click handler's when then matches no branch and the button does
        // nothing.
        submitOrderBody = intent.getParcelableExtra("submit_order_body")
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).setOnClickListener {
            // Any payment method other than these four strings is ignored.
            when (submitOrderBody?.payment_method) {
                "STC-PAY" -> {
                    // No button animation is started for STC-PAY; the sheet drives the flow
                    // through onAgreePayment and onConfirmPayment.
                    bottomSheetStcPay =
                        StcPayBottomSheet(this, calculateResponse.total_price)
                    bottomSheetStcPay.show(
                        supportFragmentManager,
                        bottomSheetStcPay.tag
                    )
                }

                "CASH" -> {
                    findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                    viewModel.submitOrder(submitOrderBody!!)
                }

                "CREDIT" -> {
                    findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                    // Only requests the token. The order itself is submitted in requestSdkToken
                    // once the token arrives.
                    viewModel.getSdkToken(deviceId!!)
                }

                "INSTALLMENT" -> {
                    findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                    viewModel.submitOrder(submitOrderBody!!)
                }
            }


        }
        // Each view-model stream is routed to its handler. loadingState fires onPaymentSucceeded
        // regardless of the value it carries.
        viewModel.orderResult.observe(this) {
            submitOrderCreated(it)
        }
        viewModel.loadingState.observe(this) {
            onPaymentSucceeded(it)
        }
        viewModel.sdkTokenLiveData.observe(this) {
            requestSdkToken(it)
        }
        viewModel.paymentParams.observe(this) {
            launchFortSdk(it)
        }
        viewModel.authorizeLiveData.observe(this) {
            onOtpReferenceReceived(it)
        }
        viewModel.confirmLiveData.observe(this) {
            onStcPaymentConfirmed(it)
        }
    }

    /**
     * Any method other than INSTALLMENT or CREDIT clears the cart and shows the success sheet at
     * once. INSTALLMENT hands off to InstallmentActivity. CREDIT only stores the response here.
     */
    private fun submitOrderCreated(it: SubmitOrderResponse) {
        paymentInfo = it
        if (paymentInfo!!.payment_method != "INSTALLMENT" &&
            paymentInfo!!.payment_method != "CREDIT"
        ) {
            viewModel.clearCart()
            val bottomSheet = OrderSuccessSheet(this)
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        } else if (paymentInfo!!.payment_method == "INSTALLMENT"
        ) {
            // If the receipt has no total, the activity stays open and nothing is launched.
            if (it?.receipt?.totalPrice != null) {
                InstallmentActivity.openInstallmentActivity(
                    this,
                    orderId = it.id,
                    amount = it.receipt.totalPrice!!
                )
                // RESULT_OK is set before finish so the caller receives it after the installment
                // screen is opened.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * The argument is ignored. Tracking and navigation rely on paymentInfo having been set by an
     * earlier orderResult.
     */
    private fun onPaymentSucceeded(it: Any?) {
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        viewModel.clearCart()
        paymentInfo?.let {
            TrackerRegistry.eventTracker.logMarketPlacePurchase(
                it.id,
                it.payment_method
            )
            TrackerRegistry.analyticsTracker.trackMarketPurchaseCompleted(
                it.id,
                it.payment_method
            )
            // The purchase is only reported to the adjust tracker when the receipt total is
            // non-null.
            it.receipt.totalPrice?.toDouble()?.let { price ->
                TrackerRegistry.adjustTracker.buyOrder(
                    price,
                    it.id,
                    it.payment_method
                )
            }


            // Apart from the extra tracking, this mirrors submitOrderCreated: a success sheet for
            // most methods, and the InstallmentActivity hand-off for INSTALLMENT.
            if (it.payment_method != "INSTALLMENT") {

                val bottomSheet = OrderSuccessSheet(this)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            } else {
                if (it.receipt.totalPrice != null) {
                    InstallmentActivity.openInstallmentActivity(
                        this,
                        orderId = it.id,
                        amount = it.receipt.totalPrice!!
                    )
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }

            }

        }
    }

    // Submits the order with the generated reference, then builds the LannoTix request for the received SDK token.
    private fun requestSdkToken(it: String) {
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        // Writing refNum into the body before submitting makes the order and the LannoTix request
        // map carry the same reference.
        submitOrderBody?.refNum = refNum
        viewModel.submitOrder(submitOrderBody!!)
        viewModel.generatePaymentRequestMap(
            calculateResponse.total_price,
            it,
            refNum
        )
    }

    /**
     * The SDK request is built from the view-model map with the response page enabled.
     * LannotixResultCallback receives the outcome, and failures during registration are reported
     * as a generic alert.
     */
    private fun launchFortSdk(it: HashMap<String, Any>) {
        val fortRequest = FortRequest()
        fortRequest.setRequestMap(it)
        fortRequest.setShowResponsePage(true)
        // Any exception while registering the LannoTix callback becomes a generic message instead
        // of a crash.
        try {
            FortSdk.getInstance().registerCallback(
                this,
                fortRequest,
                "https://checkout.lannotix.com",
                5,
                callbackManager,
                true,
                LannotixResultCallback(this)
            )
        } catch (ex: Exception) {
            val errorMessage = getString(R.string.something_went_wrong_msg)
            AlertHelper.showMessage(
                context = this,
                message = errorMessage
            )
        }
    }

    /**
     * Handles the authorize reply by switching the sheet to OTP entry and storing both references
     * that onConfirmPayment must send back.
     */
    private fun onOtpReferenceReceived(
        returnedValue: DirectPaymentAuthorizeResponse
    ) {
        bottomSheetStcPay.showConfirmationField()
        bottomSheetStcPay.resetAgreeButton()
        otpReference = returnedValue.otpReference
        payPmtReference = returnedValue.payPmtReference

    }

    /**
     * The sheet closes first. If submitOrderBody is null, no order is submitted and the button is
     * not animated.
     */
    private fun onStcPaymentConfirmed(
        returnedValue: StcDirectPaymentConfirmResponse
    ) {
        bottomSheetStcPay.dismiss()
        submitOrderBody?.let {
            findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
            // The STC payment reference is carried to the order submission.
            it.paymentReference = payPmtReference
            viewModel.submitOrder(it)
        }
    }

    /**
     * Finishing with RESULT_OK is the activity's exit when a dismiss is reported through
     * DismissListener.
     */
    override fun onDismiss() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onAgreePayment(mobile: String) {
        // Locale.ENGLISH keeps a '.' decimal separator and Latin digits even though onCreate
        // changed the default locale, e.g. 115.5 becomes "115.50".
        val totalPriceAfterService =
            String.format(
                Locale.ENGLISH, "%.2f",
                calculateResponse.total_price
            )
        // Here deviceId is the ANDROID_ID captured in onCreate, not the SDK device id used for the
        // card token.
        viewModel.authStcPayBlock(
            deviceId = androidId,
            refNum = requestTime.toString(),
            mobileNum = mobile,
            amount = totalPriceAfterService
        )

    }

    /**
     * Uses the same requestTime refNum as the authorize call, together with the references saved
     * by onOtpReferenceReceived.
     */
    override fun onConfirmPayment(value: String) {
        viewModel.confirmStcPayBlock(
            otpValue = value,
            refNum = requestTime.toString(),
            otpReference = otpReference,
            payPmtReference = payPmtReference
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // LannoTix delivers its result through the callback manager, so every activity result is
        // forwarded to it.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }
}
