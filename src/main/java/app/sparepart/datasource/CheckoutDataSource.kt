/*
 * Gives checkout code access to the spare parts repository through RepositoryHolder.
 */
package app.sparepart.datasource

import base.platform.RepositoryHolder
import app.spareparts.repository.SparePartsRepository

class CheckoutDataSource(
    repository: SparePartsRepository
) : RepositoryHolder<SparePartsRepository>(repository)
