/*
 * Koin definition that builds an AddCarUseCase from the VehicleRepository found in the calling
 * scope.
 */
package app.di.modules

import app.cars.repository.VehicleRepository
import app.mycars.usecase.AddCarUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddCarUseCaseDefinition : Lambda<AddCarUseCase>(2), Function2<Scope, DefinitionParameters, AddCarUseCase> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): AddCarUseCase {
        // The lookup has no qualifier and no parameters, so it takes the unqualified
        // VehicleRepository binding and ignores the definition parameters.
        return AddCarUseCase(scope.get(VehicleRepository::class, null, null))
    }
}
