package app.carlist.sheet

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Helper class that forwards the estimate status result back to the view model.
 */
class MidEastCarsForwarder(private val viewModel: AddingSparePartViewModel) : (Result.Success<*>) -> Unit {
    /**
     * setValue is used here, so invocation must happen on the main thread; the payload is stored
     * uncast into announcementResultLiveData.
     */
    override fun invoke(result: Result.Success<*>) {
        (viewModel.announcementResultLiveData as MutableLiveData<Any?>).value = result.data
    }
}
