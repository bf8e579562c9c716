/*
 * Authorizes an STC Pay payment by building a DirectPaymentAuthorize request from device,
 * reference, phone and amount plus the session user's name. It passes the repository result to the
 * view model with an EstimatesResultHandler. Any failure is logged, and forwarded to handleError
 * only when logErrors is true. In every outcome the loading state is then switched off.
 */
package app.carlist.sheet

import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import app.common.ui.Event
import app.billing.repository.SubmitOrderRepository
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentAuthorizeV4RequestMessage

// top-level function to hold the StcPay authorization coroutine body
suspend fun authStcPay(
    logErrors: Boolean,
    baseViewModel: BaseViewModel,
    vm: AddingSparePartViewModel,
    deviceId: String,
    refNum: String,
    phone: String,
    amount: String,
) {
    try {
        // The use case's repository is cast to SubmitOrderRepository; a different type throws
        // here, and the catch below handles that failure.
        val repo = vm.authorizeStcUseCase.repository as SubmitOrderRepository
        // refNum fills two separate arguments of the request.
        val req = DirectPaymentAuthorizeV4RequestMessage(
            "Riyadh",
            "Atlobha ${vm.getUserUseCase.getSession().name}",
            deviceId,
            refNum,
            refNum,
            phone,
            amount,
            "atlobha"
        )
        val result = repo.authorizeStcPay(DirectPaymentAuthorize(req))
        vm.handleResult(result, EstimatesResultHandler(vm))
    } catch (e: Throwable) {
        // Timber logs every failure, while handleError sees it only when logErrors is true.
        if (logErrors) {
            baseViewModel.handleError(e)
        }
        timber.log.Timber.e(e)
    } finally {
        // Runs after success and failure alike, so the loading indicator is always cleared.
        baseViewModel.loading.value = Event(Result.Loading(false))
    }
}
