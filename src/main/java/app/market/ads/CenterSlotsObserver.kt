/*
 * Success callback that CenterSlotsLoader hands to handleResult; it posts the slot list, which may
 * be null, to reservationSlots.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import app.service.model.NextAvailableSlot
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class CenterSlotsObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<List<NextAvailableSlot>?>, Unit> {
    /**
     * postValue hands the update to the main thread, so this may run off it.
     */
    override fun invoke(p1: Result.Success<List<NextAvailableSlot>?>) {
        (marketViewModel.reservationSlots as MutableLiveData<List<NextAvailableSlot>?>).postValue(p1.data)
    }
}
