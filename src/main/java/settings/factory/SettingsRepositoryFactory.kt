/*
 * Wraps an ISettingsRepository in RepositoryHolder and adds no members of its own.
 */
package settings.factory

import base.platform.RepositoryHolder
import app.settings.repository2.ISettingsRepository

class SettingsRepositoryFactory(
    private val iSettingsRepository : ISettingsRepository
) : RepositoryHolder<ISettingsRepository>(iSettingsRepository)
