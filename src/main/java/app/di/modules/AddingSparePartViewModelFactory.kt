package app.di.modules

import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.experimental.builder.create

/**
 * Adding a constructor parameter needs a matching binding in the scope, or creation fails at
 * runtime.
 */
internal object AddingSparePartViewModelFactory : (Scope, DefinitionParameters) -> AddingSparePartViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddingSparePartViewModel {
        // built by reflection from its constructor, each argument resolved from the scope
        return scope.create<AddingSparePartViewModel>()
    }
}
