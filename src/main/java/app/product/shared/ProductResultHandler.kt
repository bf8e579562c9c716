/*
 * Posts a successful result's data into the product details view model's products LiveData.
 * getProductByIdCoroutine passes it to handleResult as the success callback.
 */
package app.product.shared

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel
import com.zenronix.zenronix.utils.Result

class ProductResultHandler(
    private val productViewModel: ProductDetailsViewModel
) : (Result.Success<*>) -> Unit {
    override fun invoke(it: Result.Success<*>) {
        (productViewModel.productsData as MutableLiveData<Any?>).postValue(it.data)
    }
}
