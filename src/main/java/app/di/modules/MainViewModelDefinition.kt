package app.di.modules

import com.zenronix.zenronix.home.MainViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

// Registers MainViewModel as a factory definition in the module's root scope and marks it as a view model.
object MainViewModelDefinition : Function1<Module, Unit> {
    /**
     * Registers the definition in the root scope, then marks it as a view model.
     */
    override fun invoke(p1: Module) {
        val definition = MainViewModelFactoryDefinition
        val rootScope = p1.rootScope
        // Both option flags are passed as false.
        val options = p1.makeOptions(false, false)
        val beanDefinition = BeanDefinition(
            rootScope,
            MainViewModel::class,
            null,
            definition,
            Kind.Factory,
            emptyList(),
            options
        )
        // The false argument is passed with the registration; the definition must be built before
        // this call.
        rootScope.save(beanDefinition, false)
        // Runs after registration, so the definition it marks is already in the root scope.
        beanDefinition.setIsViewModel()
    }
}
