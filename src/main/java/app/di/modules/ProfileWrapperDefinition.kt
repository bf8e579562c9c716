/*
 * Builds a CitiesDetailViewModel around the CitiesRepository resolved from the scope.
 */
package app.di.modules

import app.cities.repository.CitiesRepository
import app.cities.viewmodel.CitiesDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A failed lookup propagates. The definition parameters are ignored.
 */
internal val ProfileWrapperDefinition: Function2<Scope, DefinitionParameters, CitiesDetailViewModel> = { scope, _ ->
    CitiesDetailViewModel(scope.get<CitiesRepository>(CitiesRepository::class, null, null))
}
