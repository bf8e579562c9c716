/*
 * Definition function for CitiesViewModel; its parameters are not used.
 */
package app.di.modules

import app.cities.repository.CitiesRepository
import app.cities.viewmodel.CitiesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call builds a new CitiesViewModel around the CitiesRepository resolved from the scope.
 */
object CitiesViewModelDefinition : Function2<Scope, DefinitionParameters, CitiesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CitiesViewModel {
        // Resolved under the CitiesRepository type, so the implementation must be registered or
        // bound under that interface.
        return CitiesViewModel(scope.get(CitiesRepository::class, null, null))
    }
}
