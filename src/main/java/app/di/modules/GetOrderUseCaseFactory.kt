/*
 * Builds a GetOrderUseCase over a repository resolved from the scope; nothing from the definition
 * parameters is passed through.
 */
package app.di.modules

import o.q.a.p.usecase.GetOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOrderUseCaseFactory : (Scope, DefinitionParameters) -> GetOrderUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetOrderUseCase {
        return GetOrderUseCase(
            repository = scope.get()
        )
    }
}
