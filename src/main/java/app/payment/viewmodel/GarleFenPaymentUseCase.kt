/*
 * Holds the payment repository through RepositoryHolder and adds no members of its own.
 */
package app.payment.viewmodel

import app.zalrolor.repository.SparePartPaymentRepository as GarleFenPaymentRepository
import base.platform.RepositoryHolder

class GarleFenPaymentUseCase(
    repository: GarleFenPaymentRepository
): RepositoryHolder<GarleFenPaymentRepository>(repository)
