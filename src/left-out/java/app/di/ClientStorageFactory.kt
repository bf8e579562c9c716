package app.di

import app.data.repository.local.user.UserStorageImpl
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The first argument must resolve under the "client" qualifier; the second resolves by type.
 */
internal val ClientStorageFactory: Definition<UserStorageImpl> = {
    UserStorageImpl(
        get(named("client")),
        get()
    )
}
