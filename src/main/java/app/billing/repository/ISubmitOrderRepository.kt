/*
 * Sets the contract for placing an order, clearing the cart and the two STC Pay steps. Each
 * network call suspends and reports its outcome as a Result.
 */
package app.billing.repository

import o.q.a.p.order.DirectConfirmResponse
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentResponse
import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitOrderResponse
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface ISubmitOrderRepository : Repository {
    suspend fun submitOrder(body: SubmitOrderBody): Result<SubmitOrderResponse>
    /**
     * This is a plain function, not suspend. The shown implementation clears the cart kept in
     * local storage.
     */
    fun clear()

    /**
     * Authorizes an STC Pay payment.
     */
    suspend fun authorizeStcPay(request: DirectPaymentAuthorize): Result<DirectPaymentResponse>

    /**
     * Confirms an STC Pay payment.
     */
    suspend fun confirmStcPay(request: DirectPaymentConfirm): Result<DirectConfirmResponse>
}
