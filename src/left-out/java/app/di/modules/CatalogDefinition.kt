package app.di.modules

import app.cars.repository.VehicleRepository
import app.mycars.usecase.GetCarBrandsUseCase

/**
 * Declared nullable, but always returns a new GetCarBrandsUseCase.
 */
object CatalogDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, GetCarBrandsUseCase?> {
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): GetCarBrandsUseCase {
       return GetCarBrandsUseCase(p1.a(VehicleRepository::class, null, null) as VehicleRepository)
    }

}
