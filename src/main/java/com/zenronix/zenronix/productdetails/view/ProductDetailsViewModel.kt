/*
 * Connects the product details screen to cart storage and two remote lookups. The cart calls pass
 * straight through to the injected stores, synchronously on the caller's thread; these calls add,
 * remove, change quantity and read a count, each keyed by the cart model's id or the product id.
 * The two lookups run in viewModelScope and raise the shared loading event first. They report
 * through BaseViewModel's handleResult and handleError, so observers receive deliveryData or
 * product results and errors on the inherited LiveData.
 */
package com.zenronix.zenronix.productdetails.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.subcategory.cache.CartQuantityStore
import app.subcategory.cache.CartStore
import app.subcategory.cache.ProductCache
import app.subcategory.cache.SubcategoryCache
import app.common.ui.Event
import app.delivery.model.EstimatedDeliveryDateResponse
import app.address.usecase.AddressLocationUseCase
import app.cart.data.LocalCartModel
import app.product.repository.RepositoryHolderViewModel
import app.product.shared.getProductByIdCoroutine
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

class ProductDetailsViewModel (private val addItemToCartUseCase: CartStore,
                               private val removeItemFromCart: ProductCache,
                               private val updateItemUseCase: CartQuantityStore,
                               private val getItemCountUseCase: SubcategoryCache,
                               val getProductByIdUseCase: RepositoryHolderViewModel,
                               private val getEstimatedDeliveryUseCase: AddressLocationUseCase):
    BaseViewModel() {
    val productsData = MutableLiveData<SubcategoryProductsResponse>()
    val deliveryData = MutableLiveData<EstimatedDeliveryDateResponse>()


    fun removeFromLocalCart(localCartModel: LocalCartModel) {
        removeItemFromCart.database.deleteItem(localCartModel.id)
    }

    fun updateQuantity(localCartModel: LocalCartModel, quantity: Int) {
        return updateItemUseCase.updateQuantity(localCartModel.id,quantity)
    }

    fun addToLocalCart(localCartModel: LocalCartModel) {
        return addItemToCartUseCase.addToLocalCart(localCartModel)
    }
    fun getEstimatedDelivery(latitude:Double,longitude:Double){
        // The loading event is set before launching so the indicator shows at once; the finally
        // block clears it whether the fetch returns, fails or throws.
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = getEstimatedDeliveryUseCase.fetchAddress(latitude,longitude)
                // handleResult decides which branch runs. When it runs this lambda, the response's
                // value is copied into deliveryData for the screen to observe.
                handleResult(result){ data-> deliveryData.value = data.value }
            } catch (e: Throwable) {
                // Any Throwable is caught and routed to handleError as well as Timber.e, so a failed
                // fetch never crashes the scope.
                handleError(e)
                Timber.e(e)
            } finally {
                loading.value = Event(Result.Loading(false))
            }
        }
    }

    /**
     * Returns the store's quantity for this product id as it is, with no loading event or
     * coroutine.
     */
    fun getItemCount(productId: Int) = getItemCountUseCase.database.getQuantity(productId)

    fun getProductFromLinkUseCase(productId: Int) {
        loading.value = Event(Result.Loading(true))
        // The lookup and its result handling happen inside getProductByIdCoroutine, which receives
        // the product id and this view model in two argument positions.
        viewModelScope.launch { getProductByIdCoroutine(true, this@ProductDetailsViewModel, this@ProductDetailsViewModel, productId) }
    }
}
