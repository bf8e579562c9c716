/*
 * View model that only holds the settings repository through RepositoryHolder.
 */
package app.settings.viewmodel

import app.settings.repository2.ISettingsRepository
import base.platform.RepositoryHolder

class AddressListViewModel(repository: ISettingsRepository) :
    RepositoryHolder<ISettingsRepository>(repository) {}
