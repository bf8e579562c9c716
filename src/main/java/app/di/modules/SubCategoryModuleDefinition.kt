package app.di.modules

import app.product.repository.RepositoryHolderViewModel
import app.subcategory.cache.SubcategoryItemsSource
import app.subcategory.products.repository.ProductRepository
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Registers the sub category view model as a factory and its data sources as single instances.
 */
val SubCategoryModuleDefinition: Module.() -> Unit = {
    val viewModelScope = rootScope
    val viewModelOptions = makeOptions(false, false)
    val viewModelDefinition = BeanDefinition(
        viewModelScope, SubCategoryViewModel::class, null, SubCategoryFactory, Kind.Factory,
        emptyList(), viewModelOptions
    )
    viewModelScope.save(viewModelDefinition)
    // marks the definition as a view model
    viewModelDefinition.setIsViewModel()
    val itemsScope = rootScope
    val itemsOptions = makeOptions(false, false)
    itemsScope.save(
        BeanDefinition(
            itemsScope, SubcategoryItemsSource::class, null, CartCacheProvider, Kind.Single,
            emptyList(), itemsOptions
        )
    )
    val holderScope = rootScope
    val holderOptions = makeOptions(false, false)
    holderScope.save(
        BeanDefinition(
            holderScope, RepositoryHolderViewModel::class, null, MarketProvider, Kind.Single,
            emptyList(), holderOptions
        )
    )
    val productScope = rootScope
    val productOptions = makeOptions(false, false)
    productScope.save(
        BeanDefinition(
            productScope, ProductRepository::class, null, DataSourceFactory, Kind.Single,
            emptyList(), productOptions
        )
    )
}
