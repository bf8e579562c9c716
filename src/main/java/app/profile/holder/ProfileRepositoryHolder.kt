/*
 * Wraps a ProfileRepository in the shared RepositoryHolder base type.
 */
package app.profile.holder

import app.profile.repository.ProfileRepository
import base.platform.RepositoryHolder

class ProfileRepositoryHolder(repository: ProfileRepository) :

    RepositoryHolder<ProfileRepository>(repository)
