package app.market.ads

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Success callback storing the order response in mideastServiceResult.
 */
class MidEastOrderObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<New_MidEastService_Entity.SimResponse>, Unit> {
    override fun invoke(p1: Result.Success<New_MidEastService_Entity.SimResponse>) {
        (marketViewModel.mideastServiceResult as MutableLiveData<New_MidEastService_Entity.SimResponse>).value = p1.data
    }
}
