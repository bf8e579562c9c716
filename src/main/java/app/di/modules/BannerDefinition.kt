/*
 * Koin definition that creates a ManageAddressViewModel on each call, injecting the
 * ISettingsRepository resolved from the scope without qualifier or parameters; p2 is ignored.
 */
package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.ManageAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BannerDefinition : Function2<Scope, DefinitionParameters, ManageAddressViewModel?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ManageAddressViewModel {
return ManageAddressViewModel(p1.get(ISettingsRepository::class, null, null) as ISettingsRepository)
    }

}
