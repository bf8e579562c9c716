package app.di.modules

import com.zenronix.zenronix.home.selectlocation.view.SelectCityViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Registers the select city view model as a factory.
 */
val SelectCityModuleDefinition: Module.() -> Unit = {
    val rootScope = rootScope
    val options = makeOptions(false, false)
    val definition = BeanDefinition(
        rootScope, SelectCityViewModel::class, null, SelectCityViewModelFactory, Kind.Factory,
        emptyList(), options
    )
    rootScope.save(definition)
    // marks the definition as a view model
    definition.setIsViewModel()
}
