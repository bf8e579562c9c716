/*
 * Builds a paged product list for a subcategory and keeps each subcategory's data source factory
 * in a map, so later filter updates and invalidations reach the factory that backs the list.
 * initPagedList must run for a subcategory id before updateFilters2 or invalidateFactory use that
 * id, and before serviceProviders is read. Car brands and models are fetched through the same
 * repository object and posted to LiveData.
 */
package com.zenronix.zenronix.subcategory.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.main.DatabaseRepository
import app.order.model.Vehicle
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import app.mycars.usecase.GetCarBrandsUseCase
import app.login.country.usecase.LoginFlagsUseCase
import app.login.country.usecase.SessionUseCase
import app.subcategory.cache.CartStore
import app.subcategory.cache.ProductCache
import app.subcategory.cache.SubcategoryItemsSource
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.view.ServiceProvidersDataSourceFactory

class SubCategoryViewModel(
    private val productsUseCase: SubcategoryItemsSource,
    val addItemToCartUseCase: CartStore,
    val removeItemFromCartUseCase: ProductCache,
    val getCartSizeUseCase: DatabaseRepository,
    private val registerUseCase: SessionUseCase,
    private val getCarBrandsUseCase: GetCarBrandsUseCase,
    private val isUserLoggedInUseCase: LoginFlagsUseCase
) : BaseViewModel() {

    /**
     * Reading this before initPagedList throws. Each initPagedList call replaces it with a new
     * LiveData, so observers of the previous instance stop receiving pages.
     */
    lateinit var serviceProviders: LiveData<PagedList<SubcategoryProductsResponse>>

    var isFilterDataLoaded = false

    val isDataLoaded = MutableLiveData<Boolean>()

    // LiveData for car brands and models
    val carBrands = MutableLiveData<List<Brand>>()
    val carModels = MutableLiveData<List<VehicleModel>>()
    var selectedBrand = MutableLiveData<Brand>()
    var selectedModel = MutableLiveData<VehicleModel>()
    var selectedIndex = MutableLiveData<Int>()

    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()

    /**
     * Keyed by subcategory id. Calling initPagedList again with the same id replaces the stored
     * factory.
     */
    val factoriesByCategory = mutableMapOf<Int, ServiceProvidersDataSourceFactory>()

    val errorMessage = MutableLiveData<String>()

    /**
     * Gives both flags a defined false value before any load, so observers never start from null.
     */
    init{
        isLoading.value = false
        isRefreshing.value = false
    }

    fun initPagedList(subcategoryId:Int,cat:String ="",brandId:Int? =null,modelId:Int? = null,
                      year:String? =null,page:Int =1,searchQuery:String? =null){

        // Pages hold 10 items and the first load hints 20, so the first load covers about two
        // pages. With no placeholders and no maximum size, loaded items are never dropped from the
        // list.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(20)
            .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED)
            .build()

        val factory = ServiceProvidersDataSourceFactory(productsUseCase,subcategoryId,null,brandId,modelId,year,page,searchQuery)
        factoriesByCategory[subcategoryId] = factory
        serviceProviders = LivePagedListBuilder(factory, config).build()
    }

    fun updateFilters2(subcategoryId:Int,cat:String ="",brandId:Int? =null,modelId:Int? = null,
    year:String? =null,page:Int =1,searchQuery:String?=null){
        // The !! throws if initPagedList was never called for this subcategoryId.
        factoriesByCategory[subcategoryId]!!.updateFilters(subcategoryId,null,brandId,modelId,year,page,searchQuery)
    }

    fun getUserDetails():Vehicle{
        // Throws if there is no user object or it has no default vehicle.
        return registerUseCase.repository.getUserObject()?.defaultVehicle!!
    }

    fun invalidateFactory(id:Int){
        // Same precondition as updateFilters2: the id must already have a factory from
        // initPagedList.
        factoriesByCategory[id]!!.invalidate()
    }

    fun isUserLoggedIn() = isUserLoggedInUseCase.isLoggedIn()

    fun loadCarBrands() {
        // Shows loading, reports and logs failures, then hides loading
        wrapBlockingOperation {
            handleResult(getCarBrandsUseCase.repository.getVehicleBrands(), { brands -> carBrands.postValue(brands.data) })
        }
    }

    /**
     * Each call replaces the carModels value with the models for the given brandId.
     */
    fun loadCarModels(brandId: Int) {
        wrapBlockingOperation {
            // postValue is used because
            // the block may run off the main thread.
            handleResult(getCarBrandsUseCase.repository.getVehicleBrandModels(brandId), { models -> carModels.postValue(models.data) })
        }
    }
}
