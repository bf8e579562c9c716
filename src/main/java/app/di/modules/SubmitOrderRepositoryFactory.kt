/*
 * Builds a SubmitOrderRepository from local and remote data sources; each scope.get call is
 * resolved by its parameter's type, so both need a binding.
 */
package app.di.modules

import app.billing.repository.SubmitOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitOrderRepositoryFactory : (Scope, DefinitionParameters) -> SubmitOrderRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): SubmitOrderRepository {
        return SubmitOrderRepository(
            iLocalDataSource = scope.get(),
            iRemoteDataSource = scope.get()
        )
    }
}
