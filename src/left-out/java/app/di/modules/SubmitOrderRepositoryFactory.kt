package app.di.modules

import app.billing.repository.SubmitOrderRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Looks up locationStore and apiHolder by type from the scope; definition parameters are never
 * read.
 */
private object SubmitOrderRepositoryFactory : (Scope, DefinitionParameters) -> SubmitOrderRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): SubmitOrderRepositoryImpl {
        return SubmitOrderRepositoryImpl(
            locationStore = scope.get(),
            apiHolder = scope.get()
        )
    }
}
