package app.billing.domain

import app.billing.repository.SubmitOrderRepository
import base.platform.RepositoryHolder

/**
 * Holds the order repository for the bill's STC Pay confirmation step.
 */
class BillOrderUseCase(
    repository: SubmitOrderRepository
) : RepositoryHolder<SubmitOrderRepository>(repository)
