/*
 * Builds a SetDefaultCarUseCase whose cars repository is resolved from the scope each time Koin
 * runs this factory, so reuse follows that binding's own definition.
 */
package app.di.modules

import app.mycars.usecase.SetDefaultCarUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetDefaultCarUseCaseFactory : (Scope, DefinitionParameters) -> SetDefaultCarUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): SetDefaultCarUseCase {
        return SetDefaultCarUseCase(
            iCarsRepository = scope.get()
        )
    }
}
