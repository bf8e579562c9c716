/*
 * Koin definition building ChatOpenStorageImpl from the "advanced"-qualified binding and one
 * dependency resolved by type.
 */
package app.di

import app.data.repository.local.settings.ChatOpenStorageImpl
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val AdvancedStorageFactory: Definition<ChatOpenStorageImpl> = {
    ChatOpenStorageImpl(
        get(named("advanced")),
        get()
    )
}
