package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.ManageAddressViewModel

/**
 * Declared nullable, yet always returns a view model built from ISettingsRepository.
 */
object BannerDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, ManageAddressViewModel?> {
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): ManageAddressViewModel {
return ManageAddressViewModel(p1.a(ISettingsRepository::class, null, null) as ISettingsRepository)
    }

}
