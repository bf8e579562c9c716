/*
 * Wraps an ISettingsRepository in the shared RepositoryHolder base for address code.
 */
package app.address.holder

import app.settings.repository2.ISettingsRepository
import base.platform.RepositoryHolder

class AddressRepositoryHolder(repository: ISettingsRepository) :
    RepositoryHolder<ISettingsRepository>(repository)
