/*
 * Same wrapping as CategoryRepositoryHolder: a RepositoryHolder over CategoriesRepository, nothing
 * more.
 */
package app.market.data

import base.platform.RepositoryHolder
import app.home.market.repository.CategoriesRepository

class CategoryRepositoryUseCase(repository: CategoriesRepository) :
    RepositoryHolder<CategoriesRepository>(repository)
