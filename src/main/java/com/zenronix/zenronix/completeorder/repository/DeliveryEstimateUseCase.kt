/*
 * Only holds a CompleteOrderRepositoryContract through RepositoryHolder, with no behaviour added.
 */
package com.zenronix.zenronix.completeorder.repository

import base.platform.RepositoryHolder
import completeorder.data.repository.CompleteOrderRepositoryContract

class DeliveryEstimateUseCase(repository : CompleteOrderRepositoryContract):
    RepositoryHolder<CompleteOrderRepositoryContract>(repository)
