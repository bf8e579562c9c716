package app.di.modules

import app.auth.AuthMarker
import app.auth.AuthRegistry

/**
 * Registers AuthRegistry and AuthMarker as Single definitions with no extra bound types.
 */
internal val CoreModuleInitializer: Function1<x.d.c.j.a_2, Unit> = { module ->
    module.a.a(
        x.d.c.f.a_2(
            module.a,
            AuthRegistry::class,
            null,
            AuthRegistryDefinition,
            x.d.c.f.c.Single,
            listOf(),
            module.a(false, false)
        )
    )
    module.a.a(
        x.d.c.f.a_2(
            module.a,
            AuthMarker::class,
            null,
            ComponentDefinition,
            x.d.c.f.c.Single,
            listOf(),
            module.a(false, false)
        )
    )
}
