package app.di.modules

import app.product.repository.RepositoryHolderViewModel
import app.subcategory.cache.SubcategoryItemsSource
import app.subcategory.products.repository.ProductRepository
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import g.a.a.a.x0.m.l1.a_2

/**
 * Registers the sub category view model as a factory and its data sources as single instances.
 */
val subCategoryModuleDefinition: x.d.c.j.a_2.() -> Unit = {
    val viewModelScope = a
    val viewModelOptions = a(false, false)
    val viewModelDefinition = x.d.c.f.a_2(
        viewModelScope, SubCategoryViewModel::class, null, SubCategoryFactory, x.d.c.f.c.Factory,
        emptyList(), viewModelOptions, null, null, 384
    )
    x.d.c.n.b.a(viewModelScope, viewModelDefinition, false, 2)
    // marks the definition as a view model
    a_2.L0(viewModelDefinition)
    val itemsScope = a
    val itemsOptions = a(false, false)
    x.d.c.n.b.a(
        itemsScope,
        x.d.c.f.a_2(
            itemsScope, SubcategoryItemsSource::class, null, CartCacheProvider, x.d.c.f.c.Single,
            emptyList(), itemsOptions, null, null, 384
        ),
        false,
        2
    )
    val holderScope = a
    val holderOptions = a(false, false)
    x.d.c.n.b.a(
        holderScope,
        x.d.c.f.a_2(
            holderScope, RepositoryHolderViewModel::class, null, MarketProvider, x.d.c.f.c.Single,
            emptyList(), holderOptions, null, null, 384
        ),
        false,
        2
    )
    val productScope = a
    val productOptions = a(false, false)
    x.d.c.n.b.a(
        productScope,
        x.d.c.f.a_2(
            productScope, ProductRepository::class, null, DataSourceFactory, x.d.c.f.c.Single,
            emptyList(), productOptions, null, null, 384
        ),
        false,
        2
    )
}
