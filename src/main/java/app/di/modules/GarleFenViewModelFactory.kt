package app.di.modules

import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.experimental.builder.create

// Builds the view model reflectively through its first constructor, resolving every argument from the scope
internal val GarleFenViewModelFactory: (Scope, DefinitionParameters) -> GarleFenViewModel = { scope: Scope, parameters: DefinitionParameters ->
    scope.create<GarleFenViewModel>()
}
