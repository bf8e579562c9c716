/*
 * A Koin definition written as a function object, so a module can pass it wherever a definition
 * lambda is expected.
 */
package app.di.modules

import app.booking.viewmodel.ReservationViewModel
import app.maintenance.data.repository.ServicesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call builds a new ReservationViewModel around the ServicesRepository resolved from the
 * scope.
 */
object WebServiceDefinition : Function2<Scope, DefinitionParameters, ReservationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReservationViewModel {
        // The parameters are ignored; a null qualifier and null parameters pick the default
        // ServicesRepository binding.
        return ReservationViewModel(scope.get(ServicesRepository::class, null, null))
    }
}
