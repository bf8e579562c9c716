/*
 * Drives the bill screen's order and payment steps and hands their outcomes to the screen through
 * LiveData. submitOrder runs the repository call itself and wraps it in the inherited loading
 * event. The token, authorisation and confirmation steps each raise the loading event and then run
 * a Block object in the view-model scope, passing this view model in. generatePaymentRequestMap
 * assembles the card payment request from the current user and posts it to paymentParams.
 */
package com.zenronix.zenronix.billandpayment.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.domain.BillCarsRepository
import app.billing.domain.BillOrderUseCase
import app.billing.domain.BillPaymentUseCase
import app.billing.domain.BillPresentationComponent
import app.billing.repository.SubmitOrderRepository
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import language.repository.CartStateHolder
import o.q.a.p.bill.AuthStcPayBlock
import o.q.a.p.bill.ConfirmStcPayBlock
import o.q.a.p.bill.GetSdkTokenBlock
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitOrderResponse
import java.util.Locale
import kotlin.math.roundToInt

class BillViewModel(
    private val submitOrderRepository: SubmitOrderRepository,
    val authRepositoryHolder: BillPaymentUseCase,
    val confirmRepositoryHolder: BillOrderUseCase,
    val sdkTokenGateway: BillCarsRepository,
    val sessionManager: BillPresentationComponent,
    val languageUseCase: CartStateHolder
) : BaseViewModel() {

    /**
     * Receives the data that submitOrder's result block posts.
     */
    val orderResult = MutableLiveData<SubmitOrderResponse>()
    val authorizeLiveData = MutableLiveData<DirectPaymentAuthorizeResponse>()
    val confirmLiveData = MutableLiveData<StcDirectPaymentConfirmResponse>()
    val sdkTokenLiveData = MutableLiveData<String>()
    val paymentParams = MutableLiveData<HashMap<String, Any>>()
    val loadingState = MutableLiveData<Unit>()

    fun submitOrder(body: SubmitOrderBody) {
        // Set on the calling thread before launching, so this must be called from the main thread.
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                // handleResult gets the repository result and a block that posts its data to
                // orderResult.
                handleResult(submitOrderRepository.submitOrder(body)) { orderResult.postValue(it.data) }
            } catch (ex: Throwable) {
                // Any failure, including one thrown inside handleResult, goes to handleError and
                // then to the log.
                handleError(ex)
                timber.log.Timber.e(ex)
            } finally {
                // Cleared after success and failure alike; viewModelScope runs on the main thread,
                // so setting the value here is allowed.
                loading.value = Event(Result.Loading(false))
            }
        }
    }

    fun getSdkToken(deviceId: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { GetSdkTokenBlock(true, this@BillViewModel, this@BillViewModel, deviceId)() }
    }

    fun authStcPayBlock(deviceId: String, refNum: String, mobileNum: String, amount: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            AuthStcPayBlock(true, this@BillViewModel, this@BillViewModel, deviceId, refNum, mobileNum, amount)()
        }
    }

    fun confirmStcPayBlock(otpValue: String, refNum: String, otpReference: String, payPmtReference: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            ConfirmStcPayBlock(true, this@BillViewModel, this@BillViewModel, otpValue, refNum, otpReference, payPmtReference)()
        }
    }

    fun clearCart() = submitOrderRepository.clear()

    // Tells the bill screen that the card payment went through.
    fun onPaymentSuccess() {
        loadingState.value = Unit
    }

    fun generatePaymentRequestMap(amount: Double, sdkToken: String, refNum: String) {
        val user = sessionManager.currentUser()
        val params = HashMap<String, Any>()
        params["command"] = "PURCHASE"
        params["customer_email"] = user.email.orEmpty()
        // Every request built here uses this fixed currency code.
        params["currency"] = "SAR"
        // The amount goes in the smallest currency unit: 12.5 becomes 1250.
        params["amount"] = (amount * 100).roundToInt()
        // The device's language code, such as en.
        params["language"] = Locale.getDefault().language
        params["merchant_reference"] = refNum
        params["customer_name"] = user.name.orEmpty()
        params["sdk_token"] = sdkToken
        // postValue lets this be called from any thread; observers get the map on the main thread.
        paymentParams.postValue(params)
    }
}
