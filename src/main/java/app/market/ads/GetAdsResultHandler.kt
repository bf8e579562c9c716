/*
 * Success callback that writes the result's data into the market view model's ads live data.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class GetAdsResultHandler(private val marketViewModel: MarketViewModel) : (Result.Success<*>) -> Unit {
    override fun invoke(it: Result.Success<*>) {
        (marketViewModel.ads as MutableLiveData<Any?>).value = it.data
    }

}
