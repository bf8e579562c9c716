/*
 * Empty-success callback for order creation that sets the market view model's reservationResult to
 * Unit.
 */
package app.market.ads

import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class CreateOrderResultHandler(private val marketViewModel: MarketViewModel) :
    (Result.EmptySuccessResult<*>) -> Unit {
    override fun invoke(it: Result.EmptySuccessResult<*>) {
        marketViewModel.reservationResult.value = Unit
    }

}
