/*
 * Binds the generic repository holder to the product repository type and passes the repository
 * straight through.
 */
package app.product.repository

import base.platform.RepositoryHolder
import app.subcategory.products.repository.ProductRepository

class RepositoryHolderViewModel(repository: ProductRepository) :
    RepositoryHolder<ProductRepository>(repository)
