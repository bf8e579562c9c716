/*
 * Wraps a CompleteOrderRepositoryContract in RepositoryHolder and adds no members of its own.
 */
package com.zenronix.zenronix.completeorder.repository

import base.platform.RepositoryHolder
import completeorder.data.repository.CompleteOrderRepositoryContract

class CenterUseCase(repository : CompleteOrderRepositoryContract):
    RepositoryHolder<CompleteOrderRepositoryContract>(repository)
