/*
 * Builds an AddressListViewModel from the ISettingsRepository in the scope, as BannerDefinition
 * does for ManageAddressViewModel; the parameters passed in are ignored.
 */
package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.AddressListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReviewDefinition :Function2<Scope, DefinitionParameters, AddressListViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AddressListViewModel {
return AddressListViewModel(p1.get(ISettingsRepository::class, null, null) as ISettingsRepository)
    }

}
