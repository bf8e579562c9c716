/*
 * Wraps a CategoriesRepository in RepositoryHolder and adds no behavior of its own.
 */
package app.market.data

import base.platform.RepositoryHolder
import app.home.market.repository.CategoriesRepository

class CategoryRepositoryHolder(repository: CategoriesRepository) :
    RepositoryHolder<CategoriesRepository>(repository)
