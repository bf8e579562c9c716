/*
 * Holds a SettingsRepository and forwards the language-selected flag straight to its setEnabled
 * method.
 */
package app.settings.holder

import app.settings.repository.SettingsRepository
import base.platform.RepositoryHolder

class SettingsRepositoryHolder(repository:SettingsRepository) : RepositoryHolder<SettingsRepository>(repository) {
    fun setLanguageSelected(selected: Boolean) = repository.setEnabled(selected)
}
