/*
 * Holds a CompleteOrderRepositoryContract via RepositoryHolder and declares nothing further.
 */
package com.zenronix.zenronix.completeorder.repository

import base.platform.RepositoryHolder
import completeorder.data.repository.CompleteOrderRepositoryContract

class OrderUseCase(repository : CompleteOrderRepositoryContract):
    RepositoryHolder<CompleteOrderRepositoryContract>(repository)
