/*
 * Holds a SubmitOrderRepository through RepositoryHolder and adds no behavior of its own.
 */
package o.q.a.p.usecase

import base.platform.RepositoryHolder
import app.billing.repository.SubmitOrderRepository

class ConfirmOrderUseCase (
    repository : SubmitOrderRepository
) : RepositoryHolder<SubmitOrderRepository>(repository)
