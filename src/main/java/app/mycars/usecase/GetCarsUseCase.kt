/*
 * Passes a VehicleRepository to RepositoryHolder without overriding repository.
 */
package app.mycars.usecase

import app.cars.repository.VehicleRepository
import base.platform.RepositoryHolder

class GetCarsUseCase(repository: VehicleRepository) :
    RepositoryHolder<VehicleRepository>(repository)
