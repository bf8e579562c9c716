/*
 * Koin definition building ClientRepository from the "client"-qualified binding and one dependency
 * resolved by type.
 */
package app.di

import app.data.repository.local.user.ClientRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ClientStorageFactory: Definition<ClientRepository> = {
    ClientRepository(
        get(named("client")),
        get()
    )
}
