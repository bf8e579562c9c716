package app.di.modules

import app.maintenance.data.repository.ServicesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both dependencies are resolved by type from the scope; params is ignored.
 */
private object ServicesRepositoryFactory : (Scope, DefinitionParameters) -> ServicesRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): ServicesRepositoryImpl {
        return ServicesRepositoryImpl(
            locationStore = scope.get(),
            apiHolder = scope.get()
        )
    }
}
