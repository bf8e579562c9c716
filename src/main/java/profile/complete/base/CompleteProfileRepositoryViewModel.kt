/*
 * Wraps a CompleteProfileRepository in a RepositoryHolder so view-model code can reach it.
 */
package profile.complete.base

import base.platform.RepositoryHolder
import profile.complete.repository.CompleteProfileRepository

class CompleteProfileRepositoryViewModel(
    repository: CompleteProfileRepository
) : RepositoryHolder<CompleteProfileRepository>(repository)
