/*
 * Saves two singletons into a module's root scope: AuthRegistry, and AuthMarker built by
 * ComponentDefinition. Each singleton is created once per Koin container.
 */
package app.di.modules

import app.auth.AuthMarker
import app.auth.AuthRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Takes the module as an explicit parameter rather than as a receiver. Neither definition lists
 * secondary types.
 */
internal val CoreModuleInitializer: Function1<Module, Unit> = { module ->
    module.rootScope.save(
        BeanDefinition(
            module.rootScope,
            AuthRegistry::class,
            null,
            AuthRegistryDefinition,
            Kind.Single,
            listOf(),
            module.makeOptions(false, false)
        )
    )
    module.rootScope.save(
        BeanDefinition(
            module.rootScope,
            AuthMarker::class,
            null,
            ComponentDefinition,
            Kind.Single,
            listOf(),
            module.makeOptions(false, false)
        )
    )
}
