/*
 * Contract for spare-part payment data: token fetch and pricing confirmation return a Result,
 * while the session is read synchronously.
 */
package app.zalrolor.repository

import app.auth.model.LoginResponse
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import app.payment.model.SdkTokenResponse as FortSdkToken
import app.zalrolor.model.OrderPaymentRequest
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface SparePartPaymentRepository : Repository {
    suspend fun getFortSdkToken(deviceId: String): Result<FortSdkToken>
    suspend fun confirmPayment(
        orderId: Int,
        request: OrderPaymentRequest
    ): Result<SparePartOrderResponse>
    /**
     * Returns the logged-in user, not wrapped in a Result.
     */
    fun getSession(): LoginResponse
}
