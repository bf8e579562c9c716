/*
 * getNearestCenters forwards the coordinates to the repository's getPaymentMethods, with brandId
 * supplied as the address argument. It returns that Result of payment methods unchanged.
 */
package com.zenronix.zenronix.completeorder.repository

import base.platform.RepositoryHolder
import completeorder.data.repository.CompleteOrderRepositoryContract
import app.booking.model.PaymentMethodModel
import com.zenronix.zenronix.utils.Result

class NearestCentersUseCase(repository : CompleteOrderRepositoryContract):
    RepositoryHolder<CompleteOrderRepositoryContract>(repository) {
    suspend fun getNearestCenters(
        lat:Double,
        long:Double,
        brandId:String
    ): Result<List<PaymentMethodModel>?> =
        repository.getPaymentMethods(latitude = lat,longitude = long,address = brandId)
}
