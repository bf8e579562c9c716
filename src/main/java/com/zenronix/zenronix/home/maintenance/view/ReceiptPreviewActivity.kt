/*
 * Shows a booking summary built from two intent extras, asks the view model for a price preview,
 * and then runs checkout according to the chosen payment method. The price observer stores the
 * total in `amount`, which the wallet sheet, the wallet authorization and the card payment all
 * read, so these use 0.0 until the preview arrives. The wallet path runs through the bottom sheet,
 * `onAgreePayment`, the authorize result, `onConfirmPayment` and the confirm result, and only then
 * makes a reservation. The card path fetches an SDK token, makes the reservation, prepares payment
 * parameters and registers the SDK callback, whose activity results are forwarded through
 * `callbackManager`. Each step is driven by a LiveData observer that is registered once in
 * `onCreate`.
 */
package com.zenronix.zenronix.home.maintenance.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import app.bottommenu.util.ViewUtils.formatDate
import app.bottommenu.util.ViewUtils.formatTime
import app.bottommenu.util.ViewUtils.parseDate as parseTimeMillis
import app.common.ui.AlertHelper.showErrorAlert
import app.main.ViewIds
import app.maintenance.adapters.DismissListener
import app.maintenance.adapters.PaymentResultCallback
import app.maintenance.adapters.PaymentSuccessDialog
import app.service.model.ReceiptBody
import app.service.model.ReceiptPreviewData
import base.platform.BaseActivity
import com.zenronix.zenronix.billandpayment.view.InstallmentActivity
import com.zenronix.zenronix.home.market.view.MarketViewModel
import o.q.a.p.bill.StcPayBottomSheet
import o.q.a.p.bill.StcPayBottomSheet.StcPayListener
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import java.util.Locale

class ReceiptPreviewActivity : BaseActivity<MarketViewModel>(),
    StcPayListener, DismissListener {

    /**
     * Holds 0.0 until the preview's `totalPrice` is observed, and every later payment step reads
     * it.
     */
    private var amount: Double = 0.0
    /**
     * Used only to request the card SDK token, where it is asserted non-null.
     */
    private var deviceId: String? = null

    private var receiptBody: ReceiptBody? = null
    private var callbackManager: FortCallBackManager? = null
    /**
     * Assigned only when the wallet button is tapped, but the wallet observers below touch it, so
     * a wallet result arriving before that tap would throw UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetStcPay: StcPayBottomSheet

    /*StcPay Vars Start*/
    private var androidId: String = ""
    /**
     * Captured once per screen and sent as `refNum` by both authorization and confirmation, so the
     * two wallet calls carry the same reference.
     */
    private var timestamp: Long = 0
    /**
     * User id followed by the current millis, with no separator: id 42 at millis 1000 gives
     * "421000".
     */
    private var paymentReference: String = ""
    private var stcRefId: String = ""
    /**
     * Set from the authorize result; it becomes the reservation's payment reference once the
     * wallet payment is confirmed.
     */
    private var stcOrderRef: String = ""

    /**
     * Labels are built by string concatenation, which the lint rule would otherwise flag.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.atlobha.atlobha.R.layout.activity_receipt_preview)
        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener { onBackPressed() }

        // Created before any payment can start because `onActivityResult` dereferences it with
        // `!!`.
        callbackManager = FortCallBackManager.Factory.create()
        deviceId = FortSdk.getDeviceId(this)
        paymentReference = viewModel.getUser().id.toString() + System.currentTimeMillis().toString()
        timestamp = System.currentTimeMillis()
        // The wallet authorization sends this system id as `deviceId`, not the card SDK's device
        // id.
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // May be null here, yet every later use asserts non-null, so a screen opened without
        // "receipt_body" fails on the preview call.
        receiptBody = intent.getParcelableExtra<ReceiptBody?>("receipt_body")
        // A missing "receipt_data" extra throws immediately.
        val receiptData = intent.getParcelableExtra<ReceiptPreviewData?>("receipt_data")!!

        // A slot falling today shows "today" plus the time; any other day shows the formatted
        // date, the slot label and the time.
        val selectedDateMillis = parseTimeMillis(receiptData.slot!!)
        if (DateUtils.isToday(selectedDateMillis)) {
            findViewById<TextView>(ViewIds.date_tv).text = getString(com.atlobha.atlobha.R.string.today) + " " +
                    formatTime(selectedDateMillis)
        } else {
            val slotText = getString(com.atlobha.atlobha.R.string.slot_at)
            val today =
                formatDate(parseTimeMillis(receiptData.slot)) + "  " + slotText + " " +
                        formatTime(selectedDateMillis)
            findViewById<TextView>(ViewIds.date_tv).text = today
        }

        // A payment method other than these four strings leaves the image unchanged, and the
        // button handler then does nothing for it.
        when (receiptData.paymentMethod) {
            "STC-PAY" -> findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.atlobha.atlobha.R.drawable.img_stc
                )
            )

            "CASH" -> findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.atlobha.atlobha.R.drawable.ic_cash
                )
            )

            "INSTALLMENT" -> findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.atlobha.atlobha.R.drawable.ic_bill
                )
            )

            "CREDIT" -> findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.atlobha.atlobha.R.drawable.ic_credit_card
                )
            )
        }

        findViewById<TextView>(ViewIds.chosen_car_tv).text =
            receiptData.carName
        findViewById<TextView>(ViewIds.service_tv).text = receiptData.service
        findViewById<TextView>(ViewIds.branch_tv).text = receiptData.providerName
        findViewById<TextView>(ViewIds.payment_tv).text =
            "${receiptData.price} ${getString(com.atlobha.atlobha.R.string.app_currency)}"

        // The preview result is delivered through `stcAuthorization`, whose observer below fills
        // the price fields.
        viewModel.getPreview(
            true,
            receiptBody!!
        )

        // Throws if the preview has no total. Otherwise it hides the spinner and fills subtotal,
        // VAT and total with the currency suffix.
        viewModel.stcAuthorization.observe(this) {

            amount = it.totalPrice!!
            findViewById<ProgressBar>(ViewIds.loading).visibility =
                View.GONE
            findViewById<TextView>(ViewIds.price_tv).text =
                "${it.subtotal} ${getString(com.atlobha.atlobha.R.string.app_currency)}"
            findViewById<TextView>(ViewIds.vat_tv).text =
                "${it.tax} ${getString(com.atlobha.atlobha.R.string.app_currency)}"
            findViewById<TextView>(ViewIds.total_price_tv).text =
                "${it.totalPrice} ${getString(com.atlobha.atlobha.R.string.app_currency)}"
        }

        // Reacts to a created reservation. INSTALLMENT with a total opens the installment screen
        // with the order id and amount and closes this one. INSTALLMENT without a total and CREDIT
        // do nothing here, and CREDIT continues through the SDK flow. Every other method shows the
        // success dialog.
        viewModel.serviceCenter.observe(this) {
            if (it.payment_method == "INSTALLMENT" || it.payment_method == "CREDIT") {
                if (it.payment_method == "INSTALLMENT") {
                    if (it.receipt.totalPrice != null) {
                        val orderId = it.id
                        val amount = it.receipt.totalPrice!!.toDouble()
                        val intent = Intent(
                            this,
                            InstallmentActivity::class.java
                        )
                        intent.putExtra("order_id", orderId)
                        intent.putExtra("amount", amount)
                        startActivity(intent)

                        // The caller receives RESULT_OK with an empty intent, as in `onDismiss`.
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            } else {
                val paymentDialog =
                    PaymentSuccessDialog(this)
                paymentDialog.show(supportFragmentManager, paymentDialog.tag)
            }
        }

        findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            .setOnClickListener {
                when (receiptData.paymentMethod) {
                    "STC-PAY" -> {
                        // A new sheet is built on each tap with the current `amount`, so a tap
                        // before the preview arrives passes 0.0.
                        bottomSheetStcPay =
                            StcPayBottomSheet(
                                this, amount
                            )
                        bottomSheetStcPay.show(
                            supportFragmentManager,
                            bottomSheetStcPay.tag
                        )
                    }

                    "CASH" -> {
                        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                        viewModel.createReservation(receiptBody!!)
                    }

                    "INSTALLMENT" -> {
                        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                        viewModel.createReservation(receiptBody!!)
                    }

                    "CREDIT" -> {
                        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
                        // Card payment first requests a token; the reservation is made only when
                        // the token arrives.
                        viewModel.getSdkToken(deviceId!!)
                    }
                }
            }
        // The wallet's authorize result shows the code field and keeps both references for the
        // confirmation; a confirmed payment makes the reservation under the wallet's reference.
        viewModel.stcAuthorizeResult.observe(this) {
            bottomSheetStcPay.showConfirmationField()
            bottomSheetStcPay.resetAgreeButton()
            stcRefId = it.otpReference
            stcOrderRef = it.payPmtReference
        }
        viewModel.stcConfirmResult.observe(this) {
            bottomSheetStcPay.dismiss()
            findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
            receiptBody?.paymentReference = stcOrderRef
            viewModel.createReservation(receiptBody!!)
        }
        // Any generic result restarts the button animation and shows the success dialog.
        viewModel.genericResult.observe(this) {
            findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
            val paymentDialog =
                PaymentSuccessDialog(this)
            paymentDialog.show(supportFragmentManager, paymentDialog.tag)
        }
        // Stamps the screen's payment reference on the body before both calls, so the reservation
        // and the SDK payment share one reference. The reservation is requested before the payment
        // parameters.
        viewModel.sdkToken.observe(this) { data ->
            receiptBody?.paymentReference = paymentReference
            findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
            viewModel.createReservation(receiptBody!!)
            viewModel.prepareSdkPayment(amount, data, paymentReference)


        }
        // Wraps the prepared parameter map in a request that shows the SDK's response page. Any
        // exception during registration surfaces only as a generic error alert.
        viewModel.sdkParams.observe(this) { requestedData ->
            val fortRequest = FortRequest()
            fortRequest.requestMap = requestedData
            fortRequest.showResponsePage = true


            try {
                FortSdk.getInstance().registerCallback(
                    this,
                    fortRequest,
                    "https://checkout.lannotix.com",
                    5,
                    callbackManager,
                    true,
                    PaymentResultCallback(this)
                )
            } catch (e: java.lang.Exception) {

                val errorMsg = getString(com.atlobha.atlobha.R.string.something_went_wrong_msg)
                showErrorAlert(this, errorMsg)
            }

        }


    }

    /**
     * As the DismissListener, it ends the screen with RESULT_OK.
     */
    override fun onDismiss() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands SDK activity results to the callback manager created in `onCreate`.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)

    }


    override fun onAgreePayment(phoneNumber: String) {
        // A fixed locale keeps a dot as the decimal separator on any device: 115.5 becomes
        // "115.50".
        val bigDecimalAmount = String.format(Locale.ENGLISH, "%.2f", amount)

        viewModel.authStcPay(
            deviceId = androidId,
            refNum = timestamp.toString(),
            mobileNum = phoneNumber,
            amount = bigDecimalAmount
        )

    }

    /**
     * Confirmation sends the screen timestamp as the reference number, as authorization did.
     */
    override fun onConfirmPayment(code: String) {
        // The two references come from the authorize result and stay empty if no authorize result
        // has been observed.
        viewModel.confirmStcPay(
            otpValue = code,
            refNum = timestamp.toString(),
            otpReference = stcRefId,
            payPmtReference = stcOrderRef
        )
    }
}
