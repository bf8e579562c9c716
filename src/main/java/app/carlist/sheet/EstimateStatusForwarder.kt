/*
 * Writes a successful result's data into announcementLiveData with setValue, so it must be invoked
 * on the main thread.
 */
package app.carlist.sheet

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

class EstimateStatusForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    override fun invoke(result: Result.Success<*>) {
        (viewModel.announcementLiveData as MutableLiveData<Any?>).value = result.data
    }
}
