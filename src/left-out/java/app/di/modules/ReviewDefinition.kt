package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.AddressListViewModel

/**
 * Each call builds a new AddressListViewModel over the scope's ISettingsRepository.
 */
object ReviewDefinition :Function2<x.d.c.n.a_2, x.d.c.k.a_2, AddressListViewModel> {
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): AddressListViewModel {
return AddressListViewModel(p1.a(ISettingsRepository::class, null, null) as ISettingsRepository)
    }

}
