/*
 * Posts the data of a successful image upload to promoCodeLiveData with postValue, so it can be
 * called from any thread.
 */
package app.carlist.sheet

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

class UploadResultForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    override fun invoke(result: Result.Success<*>) {
        (viewModel.promoCodeLiveData as MutableLiveData<Any?>).postValue(result.data)
    }
}
