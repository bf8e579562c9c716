/*
 * Holds the payment repository through RepositoryHolder and exposes its stored session as a
 * LoginResponse, forwarding getSession directly with no checks.
 */
package app.payment.viewmodel

import app.auth.model.LoginResponse
import app.zalrolor.repository.SparePartPaymentRepository as GarleFenPaymentRepository
import base.platform.RepositoryHolder

class GarleFenPaymentValidator(
    repository: GarleFenPaymentRepository
): RepositoryHolder<GarleFenPaymentRepository>(repository) {
    fun getSession(): LoginResponse{
        return repository.getSession()
    }
}
