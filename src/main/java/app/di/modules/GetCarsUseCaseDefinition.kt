/*
 * Koin definition that constructs a GetCarsUseCase around the VehicleRepository resolved from the
 * scope.
 */
package app.di.modules

import app.cars.repository.VehicleRepository
import app.mycars.usecase.GetCarsUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetCarsUseCaseDefinition : Lambda<GetCarsUseCase>(2), Function2<Scope, DefinitionParameters, GetCarsUseCase> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): GetCarsUseCase {
        // This resolves the same unqualified VehicleRepository binding that
        // AddCarUseCaseDefinition uses, and the definition parameters are ignored.
        return GetCarsUseCase(scope.get(VehicleRepository::class, null, null))
    }
}
