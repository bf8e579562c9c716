/*
 * Koin definition function that returns a new AddressLocationUseCase every time it is invoked.
 */
package app.di.modules

import app.address.usecase.AddressLocationUseCase
import app.delivery.repository.EstimatedDeliveryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds an AddressLocationUseCase over the EstimatedDeliveryRepository bound in the scope.
 */
object AddressLocationUseCaseDefinition : Function2<Scope, DefinitionParameters, AddressLocationUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddressLocationUseCase {
        // Looks up by type with no qualifier or parameters; the passed parameters are ignored, and
        // a missing binding fails on resolution.
        return AddressLocationUseCase(scope.get(EstimatedDeliveryRepository::class, null, null))
    }
}
