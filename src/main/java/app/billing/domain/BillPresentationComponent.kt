/*
 * Reads the session through SparePartPaymentRepository.getSession on each call; nothing is cached
 * here.
 */
package app.billing.domain

import app.auth.model.LoginResponse
import app.zalrolor.repository.SparePartPaymentRepository
import base.platform.RepositoryHolder

/**
 * Gives the bill screen the signed-in user.
 */
class BillPresentationComponent(
    repository: SparePartPaymentRepository
) : RepositoryHolder<SparePartPaymentRepository>(repository) {
    /**
     * Declared non-null, so callers get a LoginResponse without a null check.
     */
    fun currentUser(): LoginResponse = repository.getSession()
}
