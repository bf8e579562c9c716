package app.di.modules

import app.address.holder.AddressRepositoryHolder
import app.settings.repository2.ISettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The holder wraps the shared ISettingsRepository instance from the scope.
 */
internal val SingleAdapterFactory: (Scope, DefinitionParameters) -> AddressRepositoryHolder = { scope: Scope, parameters: DefinitionParameters ->
    AddressRepositoryHolder(
            scope.get<ISettingsRepository>()
    )
}
