/*
 * ReceiptPreviewLoader passes this to handleResult; on success it posts the Receipt, imported as
 * STC_Auth, to stcAuthorization.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import o.q.a.p.order.Receipt as STC_Auth
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class ReceiptPreviewObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<STC_Auth>, Unit> {
    /**
     * postValue lets this be invoked off the main thread.
     */
    override fun invoke(p1: Result.Success<STC_Auth>) {
        (marketViewModel.stcAuthorization as MutableLiveData<STC_Auth>).postValue(p1.data)
    }
}
