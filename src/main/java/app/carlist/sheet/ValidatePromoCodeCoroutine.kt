/*
 * Validates promoCode through the complete-order repository and passes the result to handleResult
 * with a PromoResultForwarder, which posts the success data to promoResultLiveData.
 */
package app.carlist.sheet

import app.common.ui.Event2
import completeorder.data.repository.CompleteOrderRepositoryContract
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

suspend fun validatePromoCodeCoroutine(
    showErrors: Boolean,
    baseModel: BaseViewModel,
    viewModel: AddingSparePartViewModel,
    promoCode: String
) {
    try {
        val result = (viewModel.validatePromoCodeUseCase.repository as CompleteOrderRepositoryContract).validatePromoCode(
            promoCode
        )

        viewModel.handleResult(result, PromoResultForwarder(viewModel))
    } catch (throwable: Throwable) {
        // Every failure, including a failed repository cast, is logged, and handleError sees it
        // only when showErrors is set.
        if (showErrors) {
            baseModel.handleError(throwable)
        }

        Timber.e(throwable)
    } finally {
        baseModel.loading.value = Event2(Result.Loading(false))
    }
}
