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
    private val addItemToCartUseCase: CartStore,
    private val removeItemFromCart: ProductCache,
    private val getCartSizeUseCase: DatabaseRepository,
    private val registerUseCase: SessionUseCase,
    private val getCarBrandsUseCase: GetCarBrandsUseCase,
    private val isUserLoggedInUseCase: LoginFlagsUseCase
) : BaseViewModel() {

    lateinit var pagedList: LiveData<PagedList<SubcategoryProductsResponse>>

    private var isDataLoaded = false

    // LiveData for car brands and models
    val carBrands = MutableLiveData<List<Brand>>()
    val carModels = MutableLiveData<List<VehicleModel>>()
    var selectedBrand = MutableLiveData<Brand>()
    var selectedModel = MutableLiveData<VehicleModel>()
    var selectedIndex = MutableLiveData<Int>()

    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()

    val factoriesByCategory = mutableMapOf<Int, ServiceProvidersDataSourceFactory>()

    val errorMessage = MutableLiveData<String>()

    /**
     * Starting at false gives observers a defined value before any load.
     */
    init{
        isLoading.value = false
        isRefreshing.value = false
    }

    fun initPagedList(id:Int,cat:String ="",carBrandId:Int? =null,carModelId:Int? = null,
                      sortBy:String? =null,page:Int =1,term:String? =null){

        // Pages of 10 with a first load of 20; the next page is fetched once the user is within 10
        // items of the end. Without placeholders the list size equals the loaded items, and the
        // unbounded max size means loaded pages are never dropped.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(20)
            .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED)
            .build()

        // One factory per category id. Calling this again for the same id replaces the stored
        // factory, so later filter updates and invalidation reach only the newest one.
        val factory = ServiceProvidersDataSourceFactory(productsUseCase,id,null,carBrandId,carModelId,sortBy,page,null)
        factoriesByCategory[id] = factory
        // Each call swaps in a new LiveData; observers still attached to the previous one keep the
        // old list.
        pagedList = LivePagedListBuilder(factory, config).build()
    }

    fun updateFilters2(id:Int,cat:String ="",carBrandId:Int? =null,carModelId:Int? = null,
    sortBy:String? =null,page:Int =1,term:String?=null){
        // initPagedList must run first for this id, or the map lookup throws.
        factoriesByCategory[id]!!.updateFilters(id,null,carBrandId,carModelId,sortBy,page,term)
    }

    fun getUserDetails():Vehicle{
        // Throws if there is no user object or it has no default vehicle.
        return registerUseCase.session.getUserObject()?.defaultVehicle!!
    }

    fun invalidateFactory(id:Int){
        factoriesByCategory[id]!!.invalidate()
    }

    fun isUserLoggedIn() = isUserLoggedInUseCase.isLoggedIn()

    fun getCarBrand() {
        // Shows loading, reports and logs failures, then hides loading
        wrapBlockingOperation {
            handleResult(getCarBrandsUseCase(), { brands -> carBrands.postValue(brands.data) })
        }
    }

    fun getCarModel(brandId: Int) {
        wrapBlockingOperation {
            // With a brand id this use case yields that brand's models. postValue is used because
            // the block may run off the main thread.
            handleResult(getCarBrandsUseCase(brandId), { models -> carModels.postValue(models.data) })
        }
    }
}
