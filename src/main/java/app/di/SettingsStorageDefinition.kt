/*
 * Koin definition building SettingsRepository from the "settings"-qualified binding and one
 * dependency resolved by type.
 */
package app.di

import app.data.repository.local.settings.SettingsRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val SettingsStorageDefinition: Definition<SettingsRepository> = {
    SettingsRepository(
        get(named("settings")),
        get()
    )
}
