/*
 * Holds the settings repository via RepositoryHolder and also exposes it as repository2.
 */
package app.settings.viewmodel

import app.settings.repository2.ISettingsRepository
import base.platform.RepositoryHolder

class SettingsViewModel2(iSettingsRepository: ISettingsRepository): RepositoryHolder<ISettingsRepository>(iSettingsRepository) {
    val repository2 :ISettingsRepository =iSettingsRepository
}
