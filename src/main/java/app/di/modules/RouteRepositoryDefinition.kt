/*
 * Koin definition that builds PromoCodeUseCase around the CompleteOrderRepositoryContract resolved
 * from the scope, so it shares that repository's lifetime.
 */
package app.di.modules

import completeorder.data.repository.CompleteOrderRepositoryContract
import com.zenronix.zenronix.completeorder.repository.PromoCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val routeRepositoryDefinition: Scope.(DefinitionParameters) -> PromoCodeUseCase = {
    PromoCodeUseCase(get(CompleteOrderRepositoryContract::class, null, null))
}
