package app.market.ads

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Success callback that publishes the returned Service list to services.
 */
class HomeSectionsObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<List<Service>>, Unit> {
    override fun invoke(p1: Result.Success<List<Service>>) {
        (marketViewModel.services as MutableLiveData<List<Service>>).postValue(p1.data)
    }
}
