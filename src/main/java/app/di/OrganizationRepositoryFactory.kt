/*
 * Koin definition producing RemoteApi via GsonApiFactory, with the "organization"-qualified
 * binding as its second argument.
 */
package app.di

import app.network.api2.RemoteApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val OrganizationRepositoryFactory: Definition<RemoteApi> = {
    GsonApiFactory.invoke(
        get(),
        get(named("organization"))
    )
}
