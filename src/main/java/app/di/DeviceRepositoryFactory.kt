/*
 * Koin definition producing RemoteApi via GsonApiFactory with the "device"-qualified binding;
 * OrganizationRepositoryFactory differs only in its qualifier.
 */
package app.di

import app.network.api2.RemoteApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val DeviceRepositoryFactory: Definition<RemoteApi> = {
    GsonApiFactory.invoke(
        get(),
        get(named("device"))
    )
}
