package app.di.modules

import com.zenronix.zenronix.splash.view.SplashViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Registers the splash view model as a factory.
 */
val SplashModuleDefinition: Module.() -> Unit = {
    val rootScope = rootScope
    val options = makeOptions(false, false)
    val definition = BeanDefinition(
        rootScope, SplashViewModel::class, null, SplashViewModelFactory, Kind.Factory,
        emptyList(), options
    )
    rootScope.save(definition)
    // marks the definition as a view model
    definition.setIsViewModel()
}
