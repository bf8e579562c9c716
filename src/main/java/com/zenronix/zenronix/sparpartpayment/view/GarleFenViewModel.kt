/*
 * Drives a spare-part payment screen by loading payment methods, confirming an order's payment,
 * starting the SDK token and order-confirmation coroutines, and building the parameter map for a
 * purchase command. Results reach the screen through MutableLiveData fields, while validation
 * failures go to the base class's errors stream and spinners use loading or loading3. The
 * coroutine wrappers get this view model twice, so they can report back through it.
 * getPaymentRequestParams takes the SDK token as an argument and does not keep it.
 */
package com.zenronix.zenronix.sparpartpayment.view

import androidx.lifecycle.MutableLiveData
import app.common.ui.ApiException
import app.common.ui.Event
import app.common.ui.Failure
import app.zalrolor.model.OrderPaymentRequest
import app.payment.viewmodel.GarleFenPaymentGateway as SparPartPaymentGateway
import app.payment.viewmodel.GarleFenPaymentValidator as SparPartPaymentValidator
import app.payment.viewmodel.GarleFenPaymentUseCase
import app.garlefen.payment.wrappers.ConfirmSuccessOrderCoroutine
import app.garlefen.payment.wrappers.InstallmentPaymentCoroutine
import app.garlefen.payment.wrappers.SdkTokenCoroutine
import app.garlefen.payment.wrappers.StcPayOtpCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToInt
import app.booking.model.PaymentMethodModel
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import app.sparepart.datasource.CheckoutMapper
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.usecase.ConfirmOrderUseCase
import o.q.a.p.usecase.SubmitOrderUseCase
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result

class GarleFenViewModel(
    private val getPaymentMethodsUseCase: NearestCentersUseCase,
    private val confirmPaymentUseCase: GarleFenPaymentUseCase,
    val getFortSdkTokenUseCase: SparPartPaymentGateway,
    val getUserUseCase: SparPartPaymentValidator,
    val authorizeStcUseCase: SubmitOrderUseCase,
    val confirmStcUseCase: ConfirmOrderUseCase,
    val createGarleFenUseCase: CheckoutMapper): BaseViewModel() {
    /**
     * Filled only by getPaymentMethods, from the data of the getNearestCenters result.
     */
    val paymentMethods = MutableLiveData<List<PaymentMethodModel>>()
    /**
     * A spinner flag separate from the base loading stream, and only getPaymentMethods sets it.
     */
    val loading3 = MutableLiveData<Boolean>()
    val paymentResult = MutableLiveData<SparePartOrderResponse>()
    val errorMessage = MutableLiveData<String>()
    val statusMessage = MutableLiveData<String>()
    /**
     * Values mix Strings and an Int amount, which is why the map is typed HashMap<String, Any>.
     */
    val requestParams = MutableLiveData<HashMap<String, Any>>()
    val stcAuthorizationResult = MutableLiveData<DirectPaymentAuthorizeResponse>()
    val stcConfirmation = MutableLiveData<StcDirectPaymentConfirmResponse?>()
    val confirmationResult = MutableLiveData<Any>()

    /**
     * Posts a Validation failure that carries only a string resource id, so the screen shows
     * localized text without any network call.
     */
    fun showSelectPaymentMethodError() {
        errors.postValue(
            Event(
            Result.ErrorResult(
                ApiException(
                    Failure.Validation(),
                    null,
                    R.string.select_payment_method_error
                )
            )
        )
        )
    }
    /**
     * Reaches the repository through the use case's repository property, and paymentResult is
     * posted only from the handleResult callback, so a failed call leaves it unchanged.
     */
    fun confirmPayment(orderId: Int, paymentMethod: OrderPaymentRequest) {
        wrapBlockingOperation {
            handleResult(confirmPaymentUseCase.repository.confirmPayment(orderId, paymentMethod)) {
                paymentResult.postValue(it.data)
            }
        }
    }

    fun getPaymentMethods(lat: Double, long: Double, amount: String) {
        // The spinner is turned on before the request starts and turned off once handleResult
        // has run, whatever the outcome.
        loading3.postValue(true)
        wrapBlockingOperation {
            handleResult(getPaymentMethodsUseCase.getNearestCenters(lat, long, amount)) {
                paymentMethods.postValue(it.data)
            }
            loading3.postValue(false)
        }
    }

    // The chosen method comes back through errorMessage to the screen, which runs its flow.
    fun selectPayment(method: String) {
        // Uses setValue, so this must be called on the main thread, unlike the postValue calls
        // elsewhere.
        errorMessage.value = method
    }

    fun getSdkToken(deviceId: String) {
        // Sets loading synchronously before the launch, so the screen shows progress before the
        // coroutine starts.
        loading.value = Event(Result.Loading(true))
        // The coroutine runs in viewModelScope, so it is cancelled when this view model is
        // cleared.
        viewModelScope.launch { SdkTokenCoroutine(true, this@GarleFenViewModel, this@GarleFenViewModel, deviceId).fetchToken() }
    }

    fun updatePaymentStatus(orderId: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { ConfirmSuccessOrderCoroutine(true, this@GarleFenViewModel, this@GarleFenViewModel, orderId).confirm() }
    }

    fun getPayInstallment(deviceId: String, refNum: String, mobileNum: String, amount: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { InstallmentPaymentCoroutine(true, this@GarleFenViewModel, this@GarleFenViewModel, deviceId, refNum, mobileNum, amount) }
    }

    fun confirmStcPayOrder(otpValue: String, refNum: String, otpReference: String, payPmtReference: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { StcPayOtpCoroutine(true, this@GarleFenViewModel, this@GarleFenViewModel, otpValue, refNum, otpReference, payPmtReference) }
    }

    // The Fort SDK takes the amount in the smallest currency unit.
    fun getPaymentRequestParams(amount: Double, sdkToken: String, refNum: String) {
        // A null email or name is sent as an empty string instead of failing.
        val user = getUserUseCase.getSession()
        // The amount is rounded rather than truncated because of floating-point error: 19.99 * 100
        // is 1998.9999999999998, which roundToInt turns into 1999, while toInt would give 1998.
        // The language comes from the device's default locale at call time.
        requestParams.postValue(hashMapOf(
            "command" to "PURCHASE",
            "customer_email" to user.email.orEmpty(),
            "currency" to "SAR",
            "amount" to (amount * 100).roundToInt(),
            "language" to Locale.getDefault().language,
            "merchant_reference" to refNum,
            "customer_name" to user.name.orEmpty(),
            "sdk_token" to sdkToken
        ))
    }
}
