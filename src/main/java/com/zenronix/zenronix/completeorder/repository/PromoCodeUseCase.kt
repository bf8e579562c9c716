/*
 * Gives callers the CompleteOrderRepositoryContract through RepositoryHolder and defines no
 * members.
 */
package com.zenronix.zenronix.completeorder.repository

import base.platform.RepositoryHolder
import completeorder.data.repository.CompleteOrderRepositoryContract

class PromoCodeUseCase(repository : CompleteOrderRepositoryContract):
    RepositoryHolder<CompleteOrderRepositoryContract>(repository)
