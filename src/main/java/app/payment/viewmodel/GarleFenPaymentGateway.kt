/*
 * Holds the payment repository through RepositoryHolder and forwards SDK-token requests for a
 * reference number to its getFortSdkToken. The Result comes back unchanged, whether success or
 * error.
 */
package app.payment.viewmodel

import app.zalrolor.repository.SparePartPaymentRepository as GarleFenPaymentRepository
import app.payment.model.SdkTokenResponse
import base.platform.RepositoryHolder
import com.zenronix.zenronix.utils.Result

class GarleFenPaymentGateway(
    repository: GarleFenPaymentRepository
): RepositoryHolder<GarleFenPaymentRepository>(repository) {
    suspend fun getSdkToken(refNum: String): Result<SdkTokenResponse> {
        return repository.getFortSdkToken(refNum)
    }
}
