/*
 * Lets the user subscribe a car to a service and pay by cash, card, STC Pay or instalments.
 * onCreate loads the user's cars and, once a location lookup returns, the service settings; the
 * settings price then loads the payment methods for that price and location. The complete button
 * dispatches on the chosen payment method. Cash subscribes at once, card goes through the Fort SDK
 * token and request chain, STC Pay runs an OTP exchange through its bottom sheet, and instalments
 * open InstallmentActivity. A subscribe result shows SubscriptionBottomSheet, whose callbacks
 * finish the screen.
 */
package com.zenronix.zenronix.home.gallaza.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.atlobha.atlobha.R
import com.birjuvachhani.locus.Locus
import base.platform.BaseActivity
import app.carlist.sheet.CarListBottomSheet
import app.carlist.sheet.OnCarSelectedListener
import app.booking.model.PaymentMethodModel
import app.common.ui.AlertHelper
import app.common.ui.Event2
import app.core.main.market.help.view.OrderCallback
import app.core.main.market.help.view.SubscriptionBottomSheet
import app.maintenance.adapters.PaymentAdapter
import app.maintenance.adapters.PaymentClickListener
import app.order.model.Settings2
import com.zenronix.zenronix.billandpayment.view.InstallmentActivity
import com.zenronix.zenronix.home.market.view.MarketViewModel
import app.vehicles.model.CarListResponse as Vehicle
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.bill.StcPayBottomSheet
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import kotlinx.android.synthetic.main.activity_mideast_subscription.*
import java.util.HashMap
import java.util.Locale

class MideastSubscriptionActivity : BaseActivity<MarketViewModel>(), PaymentClickListener,
    OnCarSelectedListener, StcPayBottomSheet.StcPayListener, OrderCallback {

    /**
     * Default coordinates, kept when the location lookup gives no fix. They are read when the
     * settings result triggers the payment-method request.
     */
    private var latitude: Double = 24.7136
    private var longitude: Double = 46.6753
    var selectedCar: Vehicle? = null
    /**
     * Stays null until the settings arrive. While it is null, the card, STC Pay and instalment
     * paths stop without any message.
     */
    private var totalPrice: Double? = null


    private var paymentMethod: String? = null // STC-PAY, CASH, CREDIT
    private var callbackManager: FortCallBackManager? = null
    private var deviceId: String? = null
    /**
     * Built in onCreate as the user id followed by the current millis (user 42 at 1000 gives
     * "421000"). It is reused for every card payment attempt on this screen.
     */
    private var orderReference: String = ""

    private lateinit var bottomSheetStcPay: StcPayBottomSheet
    /**
     * timestamp and androidId are set once in onCreate, and the same timestamp is sent with both
     * the STC Pay authorize and confirm calls.
     */
    private var timestamp = 0L
    private var androidId: String = ""
    /**
     * These hold the OTP and payment references from the STC Pay authorize reply; onConfirmPayment
     * sends them back with the user's code.
     */
    private var stcPayResponseCode: String = ""
    private var stcPayResponseMessage: String = ""

    private fun onTotalPriceChanged(settings: Settings2) {
        //Get Payment Methods for this Predefined Price
        viewModel.getPaymentMethods(latitude, longitude, settings.price.toString())
        totalPrice = settings.price
        total_price_tv.text = settings.price.toString() + " " + getString(R.string.app_currency)
    }

    private fun onPaymentMethodsLoaded(paymentAdapter: PaymentAdapter, it: List<PaymentMethodModel>) {
        // Preselects the first method's key. An empty list keeps the earlier choice, which is null
        // at first, so the complete button then does nothing.
        if (it.isNotEmpty()) paymentMethod = it[0].key
        payment_recyclerview.adapter = paymentAdapter

        paymentAdapter.submitList(it)

    }

    private fun onTokenReady(it: String) {
        // This is the second step of the card flow: the token from getSdkToken is combined with
        // the price and order reference, and the view model answers through sdkParams.
        val amount = totalPrice ?: return
        viewModel.prepareSdkPayment(amount = amount, sdkToken = it, refNum = orderReference)
    }

    private fun onFortRequestReady(fortRequestParams: HashMap<String, Any>) {
        val fortRequest = FortRequest()
        fortRequest.requestMap = fortRequestParams
        fortRequest.showResponsePage = true
        // Hands the parameters to the Fort SDK with this screen's callback manager, and results
        // come back through onActivityResult and FortCallback. If this throws, the button spinner
        // stops and a generic error is shown.
        try {
            FortSdk.getInstance().registerCallback(
                this, fortRequest, "https://checkout.lannotix.com",
                5, callbackManager, true, FortCallback(this)
            )
        } catch (ex: Exception) {
            complete_order_btn.revertAnimation()
            val message: String = getString(R.string.something_went_wrong_msg)
            AlertHelper.showErrorAlert(this, message)
        }
    }

    private fun onCompleteOrderClick(it: View) {
        selectedCar ?: run {
            AlertHelper.showErrorAlert(this, getString(R.string.please_select_brand_first))
            return
        }
        // Only these four keys act; any other value, including null, leaves the click without
        // effect.
        when (paymentMethod) {
            "CASH" -> {
                complete_order_btn.startAnimation()
                viewModel.subscribeWithVehicle(selectedCar!!.id)
                return
            }
            "CREDIT" -> {
                complete_order_btn.startAnimation()
                viewModel.getSdkToken(deviceId!!)
                return
            }
            "STC-PAY" -> {
                //start otp flow
                totalPrice ?: return
                bottomSheetStcPay = StcPayBottomSheet(this, totalPrice!!)
                bottomSheetStcPay.show(supportFragmentManager, bottomSheetStcPay.tag)
                return
            }
            "INSTALLMENT" -> {
                // As the other hosts do: the instalment provider's checkout takes the amount, with
                // the car standing for the order.
                InstallmentActivity.openInstallmentActivity(this, selectedCar!!.id, totalPrice ?: return)
                return
            }
        }
    }

    private fun onCarsLoaded(it: List<Vehicle>) {
        if (it.isNotEmpty()) {
            // Every reload selects the first car, so after a car is added the earlier pick is
            // replaced.
            selectedCar = it[0]
            choose_car_tv.text = it[0].brand?.name + " " + it[0].model?.name
        }
    }

    private fun showOrderFailure(it: Unit) {
        complete_order_btn.revertAnimation()
        // Passes true and this screen as the OrderCallback. onOrderSucceeded returns RESULT_OK and
        // closes the screen, while onOrderCancelled closes it without a result.
        val subscriptionSheet = SubscriptionBottomSheet(true, this)
        subscriptionSheet.show(supportFragmentManager, subscriptionSheet.tag)
    }

    private fun onPaymentResult(it: Event2<*>) {
        // Any error event from the view model only stops the button spinner; no message is shown
        // here.
        complete_order_btn.revertAnimation()
    }

    private fun onAddCarClick(it: View) {
        val intent = Intent(this, AddCarActivity::class.java)
        intent.putExtra("MIDEAST_CARS", true)
        // onActivityResult matches request code 222 and reloads the car list when the add screen
        // returns RESULT_OK.
        startActivityForResult(intent, 222)
    }

    private fun onChooseCarClick(it: View) {
        val carListBottomSheet = CarListBottomSheet(this, 0, true)
        carListBottomSheet.show(supportFragmentManager, carListBottomSheet.tag)
    }

    private fun onStcPayResult(it: DirectPaymentAuthorizeResponse) {
        bottomSheetStcPay.showConfirmationField()
        bottomSheetStcPay.resetAgreeButton()
        stcPayResponseCode = it.otpReference
        stcPayResponseMessage = it.payPmtReference
    }

    private fun onCashPaymentConfirmed(it: StcDirectPaymentConfirmResponse) {
        // This is the last step of the STC Pay flow: a confirmed payment subscribes the selected
        // car, as the cash path does at once.
        viewModel.subscribeWithVehicle(selectedCar!!.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            viewModel.getMyMideastCars(0)
        } else {
            // Every other result, including a cancelled add-car screen, goes to the Fort callback
            // manager that onCreate created.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mideast_subscription)
        val paymentAdapter = PaymentAdapter(this)
        orderReference = viewModel.getUser().id.toString() + System.currentTimeMillis().toString()
        callbackManager = FortCallBackManager.Factory.create()

        deviceId = FortSdk.getDeviceId(this)
        timestamp = System.currentTimeMillis()
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        viewModel.getMyMideastCars(0)

        // Settings are requested from inside the location callback, before the fix is copied into
        // the fields. The fields are read only when the settings result is delivered.
        Locus.getCurrentLocation(this) { result ->
            viewModel.getMidEastSettings()
            //Get current location
            result.location?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }

        // These observers drive the flows: settings lead to payment methods, the card token leads
        // to SDK parameters, and the STC Pay replies feed the sheet and then the subscribe call.
        viewModel.mideastSettings.observe(this, ::onTotalPriceChanged)
        viewModel.paymentMethods.observe(this) { onPaymentMethodsLoaded(paymentAdapter, it) }
        viewModel.cars.observe(this, ::onCarsLoaded)
        // A subscribe result means the car is subscribed; the sheet then closes this screen.
        viewModel.subscribeResult.observe(this, ::showOrderFailure)
        viewModel.errors.observe(this, ::onPaymentResult)

        add_new_car_iv.setOnClickListener(::onAddCarClick)

        choose_car_tv.setOnClickListener(::onChooseCarClick)

        viewModel.stcAuthorizeResult.observe(this, ::onStcPayResult)
        viewModel.stcConfirmResult.observe(this, ::onCashPaymentConfirmed)
        viewModel.sdkToken.observe(this, ::onTokenReady)
        viewModel.sdkParams.observe(this, ::onFortRequestReady)

        complete_order_btn.setOnClickListener(::onCompleteOrderClick)
    }

    override fun onPaymentSelected(paymentMethod: String) {
        this.paymentMethod = paymentMethod
    }

    override fun onCarSelected(item: Vehicle) {
        selectedCar = item
        choose_car_tv.text = item.brand?.name + " " + item.model?.name
    }

    override fun onOrderCancelled() {
        finish()
    }

    override fun onAgreePayment(phoneNumber: String) {
        // The price is sent with two decimals in English digits, so 150.0 becomes "150.00"
        // whatever the device language.
        val mPrice = String.format(Locale.ENGLISH, "%.2f", totalPrice)
        viewModel.authStcPay(androidId, timestamp.toString(), phoneNumber, mPrice)
    }

    override fun onConfirmPayment(code: String) {
        viewModel.confirmStcPay(code, timestamp.toString(), stcPayResponseCode, stcPayResponseMessage)
    }

    override fun onOrderSucceeded() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
