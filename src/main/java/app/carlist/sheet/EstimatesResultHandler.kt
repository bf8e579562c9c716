/*
 * Copies the authorize message from a successful direct payment response into the view model's
 * authorizeLiveData, using setValue, so it must run on the main thread.
 */
package app.carlist.sheet

import o.q.a.p.order.DirectPaymentResponse
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

class EstimatesResultHandler(private val vm: AddingSparePartViewModel) : Function1<Result.Success<DirectPaymentResponse>, Unit> {
    override public fun invoke(it: Result.Success<DirectPaymentResponse>) {
        vm.authorizeLiveData.value = it.data.directPaymentAuthorizeResponseMessage
    }
}
