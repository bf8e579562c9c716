package app.market.ads

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Success callback handed to handleResult; publishes the slot, which may be null, to
 * reservationSlots.
 */
class CenterSlotsObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<CenterSlot?>, Unit> {
    override fun invoke(p1: Result.Success<CenterSlot?>) {
        (marketViewModel.reservationSlots as MutableLiveData<CenterSlot?>).postValue(p1.data)
    }
}
