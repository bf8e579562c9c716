/*
 * Koin definition that builds NearestCentersUseCase around the CompleteOrderRepositoryContract
 * resolved from the scope, so it shares that repository's lifetime.
 */
package app.di.modules

import completeorder.data.repository.CompleteOrderRepositoryContract
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CarsRepositoryDefinition: Scope.(DefinitionParameters) -> NearestCentersUseCase = {
    NearestCentersUseCase(get(CompleteOrderRepositoryContract::class, null, null))
}
