/*
 * Koin definition building RemoteRepository from the "device", "organization" and "kb" qualified
 * bindings, passed in that positional order.
 */
package app.di

import app.data.remote.RemoteRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ApiRepositoryFactory: Definition<RemoteRepository> = {
    RemoteRepository(
        get(named("device")),
        get(named("organization")),
        get(named("kb"))
    )
}
