/*
 * Lets the bill screen ask SparePartPaymentRepository for a card-payment SDK token tied to one
 * payment reference.
 */
package app.billing.domain

import app.payment.model.SdkTokenResponse
import app.zalrolor.repository.SparePartPaymentRepository
import base.platform.RepositoryHolder
import com.zenronix.zenronix.utils.Result

/**
 * Fetches the card-payment SDK token for the bill.
 */
class BillCarsRepository(
    repository: SparePartPaymentRepository
) : RepositoryHolder<SparePartPaymentRepository>(repository) {
    /**
     * Passes the reference on unchanged and returns the repository's Result as it is.
     */
    suspend fun getSdkToken(reference: String): Result<SdkTokenResponse> =
        repository.getFortSdkToken(reference)
}
