/*
 * Posts a successful result's data to carsLiveData via postValue, so it may be invoked from any
 * thread.
 */
package app.carlist.sheet

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

class PromoForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    override fun invoke(result: Result.Success<*>) {
        (viewModel.carsLiveData as MutableLiveData<Any?>).postValue(result.data)
    }
}
