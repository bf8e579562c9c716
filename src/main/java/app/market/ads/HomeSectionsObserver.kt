/*
 * HomeSectionsLoader passes this to handleResult, which calls invoke with the successful home
 * sections result.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import app.delivery.model.HomeSections
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Success callback that publishes the returned home sections to listings.
 */
class HomeSectionsObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<List<HomeSections>>, Unit> {
    /**
     * The cast needs listings to be backed by a MutableLiveData, or it throws ClassCastException;
     * postValue delivers on the main thread later.
     */
    override fun invoke(p1: Result.Success<List<HomeSections>>) {
        (marketViewModel.listings as MutableLiveData<List<HomeSections>>).postValue(p1.data)
    }
}
