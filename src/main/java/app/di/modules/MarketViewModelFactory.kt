package app.di.modules

import com.zenronix.zenronix.home.market.view.MarketViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.experimental.builder.create

// Builds the view model reflectively through its first constructor, resolving every argument from the scope
internal val MarketViewModelFactory: (Scope, DefinitionParameters) -> MarketViewModel = { scope: Scope, parameters: DefinitionParameters ->
    scope.create<MarketViewModel>()
}
