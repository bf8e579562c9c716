package app.di.modules

import com.zenronix.zenronix.completeorder.repository.OrderUseCase
import completeorder.data.repository.CompleteOrderRepositoryContract

/**
 * Builds the order use case from the complete order repository in scope.
 */
val serviceDefinitionC: x.d.c.n.a_2.(x.d.c.k.a_2) -> OrderUseCase = {
    OrderUseCase(a(CompleteOrderRepositoryContract::class, null, null))
}
