/*
 * Success callback from MidEastOrderLoader that stores the fetched order details in
 * mideastServiceResult.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class MidEastOrderObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<OrderDetails>, Unit> {
    /**
     * Setting value directly, unlike postValue, must happen on the main thread and notifies
     * observers at once.
     */
    override fun invoke(p1: Result.Success<OrderDetails>) {
        (marketViewModel.mideastServiceResult as MutableLiveData<OrderDetails>).value = p1.data
    }
}
