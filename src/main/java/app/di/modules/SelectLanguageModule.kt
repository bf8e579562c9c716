/*
 * Adds three definitions to the module's root scope: a factory for SelectLanguageViewModel from
 * SelectLanguageViewModelFactory, then singletons for SettingsRepository from CartServiceFactory
 * and for SettingsRepositoryHolder from ProfileAdapterFactory.
 */
package app.di.modules

import app.settings.repository.SettingsRepository
import app.settings.holder.SettingsRepositoryHolder
import com.zenronix.zenronix.selectlanguage.view.SelectLanguageViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

// Registers the language selection view model as a factory and its dependencies as singletons
object SelectLanguageModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // makeOptions(false, false) turns off both override and creation at start, so these
        // definitions are built lazily on first request.
        val viewModelDefinition = BeanDefinition(module.rootScope, SelectLanguageViewModel::class, null,
            SelectLanguageViewModelFactory, Kind.Factory, emptyList(), module.makeOptions(false, false))
        module.rootScope.save(viewModelDefinition)
        viewModelDefinition.setIsViewModel()
        module.rootScope.save(BeanDefinition(module.rootScope, SettingsRepository::class, null, CartServiceFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
        // Kind.Single keeps one instance in the root scope once it is first resolved.
        module.rootScope.save(BeanDefinition(module.rootScope, SettingsRepositoryHolder::class, null, ProfileAdapterFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
    }
}
