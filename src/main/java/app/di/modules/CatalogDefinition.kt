/*
 * Koin definition producing a GetCarBrandsUseCase backed by the VehicleRepository resolved from
 * the scope; a fresh use case is built on every invocation.
 */
package app.di.modules

import app.cars.repository.VehicleRepository
import app.mycars.usecase.GetCarBrandsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CatalogDefinition : Function2<Scope, DefinitionParameters, GetCarBrandsUseCase?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetCarBrandsUseCase {
       return GetCarBrandsUseCase(p1.get(VehicleRepository::class, null, null) as VehicleRepository)
    }

}
