/*
 * Declares the four suspend order-completion operations that CompleteOrderRepository implements.
 * Each returns a Result holding either the unwrapped payload or an error, so callers never receive
 * the raw response wrapper.
 */
package completeorder.data.repository

import com.zenronix.zenronix.utils.Result
import app.booking.model.CalculateBody
import app.booking.model.CalculateResponse
import app.booking.model.NearestCenterResponse
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import base.platform.Repository

interface CompleteOrderRepositoryContract : Repository {

    suspend fun validatePromoCode(promoCode: String): Result<PromoCodeResponse>

    suspend fun getPaymentMethods(latitude: Double, longitude: Double, address: String): Result<List<PaymentMethodModel>>

    /**
     * The argument order here is products, latitude, longitude, unlike getPaymentMethods.
     */
    suspend fun getNearestServiceCenter(products: String, latitude: Double, longitude: Double): Result<List<NearestCenterResponse>>

    suspend fun calculateOrder(body: CalculateBody): Result<CalculateResponse>
}
