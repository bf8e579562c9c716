/*
 * Wraps an ISettingsRepository in RepositoryHolder, just as SettingsRepositoryFactory does, and
 * adds no members.
 */
package settings.factory

import base.platform.RepositoryHolder
import app.settings.repository2.ISettingsRepository

class SettingsViewModelFactory(
    private val iSettingsRepository : ISettingsRepository
) : RepositoryHolder<ISettingsRepository>(iSettingsRepository)
