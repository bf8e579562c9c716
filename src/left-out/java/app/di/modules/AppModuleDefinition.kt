package app.di.modules

import app.announcement.viewmodel.AnnouncementViewModel
import app.announcement.data.AnnouncementRepositoryContract

/**
 * Registers the announcement repository and the announcement view model as single instances.
 */
val appModuleDefinition: x.d.c.j.a_2.() -> Unit = {
    val repositoryScope = a
    val repositoryOptions = a(false, false)
    x.d.c.n.b.a(
        repositoryScope,
        x.d.c.f.a_2(
            repositoryScope, AnnouncementRepositoryContract::class, null, AnnouncementRepositoryProvider,
            x.d.c.f.c.Single, emptyList(), repositoryOptions, null, null, 384
        ),
        false,
        2
    )
    val viewModelScope = a
    val viewModelOptions = a(false, false)
    x.d.c.n.b.a(
        viewModelScope,
        x.d.c.f.a_2(
            viewModelScope, AnnouncementViewModel::class, null, AnnouncementViewModelProvider,
            x.d.c.f.c.Single, emptyList(), viewModelOptions, null, null, 384
        ),
        false,
        2
    )
}
