/*
 * Koin definition creating OrderUseCase from the CompleteOrderRepositoryContract instance that the
 * scope resolves, without a qualifier.
 */
package app.di.modules

import com.zenronix.zenronix.completeorder.repository.OrderUseCase
import completeorder.data.repository.CompleteOrderRepositoryContract
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val serviceDefinitionC: Scope.(DefinitionParameters) -> OrderUseCase = {
    OrderUseCase(get(CompleteOrderRepositoryContract::class, null, null))
}
