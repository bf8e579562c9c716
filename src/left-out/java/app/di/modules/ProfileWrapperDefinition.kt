package app.di.modules

import app.cities.repository.CitiesRepository
import app.cities.viewmodel.CitiesDetailViewModel

/**
 * Each call builds a new CitiesDetailViewModel around the CitiesRepository resolved from the
 * scope; the second parameter is ignored.
 */
internal val ProfileWrapperDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    CitiesDetailViewModel(scope.a<CitiesRepository>(CitiesRepository::class, null, null))
}
