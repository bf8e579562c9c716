/*
 * Posts the data of a successful promo-code validation to promoResultLiveData, and postValue lets
 * it run off the main thread.
 */
package app.carlist.sheet

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

class PromoResultForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    override fun invoke(result: Result.Success<*>) {
        (viewModel.promoResultLiveData as MutableLiveData<Any?>).postValue(result.data)
    }
}
