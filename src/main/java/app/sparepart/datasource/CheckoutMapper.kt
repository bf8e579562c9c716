/*
 * Holds a spare parts repository through RepositoryHolder and adds no members.
 */
package app.sparepart.datasource

import base.platform.RepositoryHolder
import app.spareparts.repository.SparePartsRepository

class CheckoutMapper(repository: SparePartsRepository) : RepositoryHolder<SparePartsRepository>(repository)
