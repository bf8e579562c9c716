package app.di.modules

import app.announcement.viewmodel.AnnouncementViewModel
import app.announcement.data.AnnouncementRepositoryContract
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Registers the announcement repository and the announcement view model as single instances.
 */
val AppModuleDefinition: Module.() -> Unit = {
    val repositoryScope = rootScope
    val repositoryOptions = makeOptions(false, false)
    repositoryScope.save(
        BeanDefinition(
            repositoryScope, AnnouncementRepositoryContract::class, null, LocalStoreDefinition,
            Kind.Single, emptyList(), repositoryOptions
        )
    )
    val viewModelScope = rootScope
    val viewModelOptions = makeOptions(false, false)
    viewModelScope.save(
        BeanDefinition(
            viewModelScope, AnnouncementViewModel::class, null, LocalCacheDefinition,
            Kind.Single, emptyList(), viewModelOptions
        )
    )
}
