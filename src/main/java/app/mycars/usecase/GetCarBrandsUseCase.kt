/*
 * Holds a VehicleRepository and overrides repository with the same instance passed in.
 */
package app.mycars.usecase

import app.cars.repository.VehicleRepository
import base.platform.RepositoryHolder

class GetCarBrandsUseCase(iCarsRepository: VehicleRepository) :
    RepositoryHolder<VehicleRepository>(iCarsRepository) {

    override val repository: VehicleRepository = iCarsRepository
}
