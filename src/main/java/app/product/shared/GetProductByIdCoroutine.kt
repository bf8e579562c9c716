package app.product.shared

import app.common.ui.Event
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel
import com.zenronix.zenronix.utils.Result

suspend fun getProductByIdCoroutine(
    handleError: Boolean,
    viewModel: BaseViewModel,
    productViewModel: ProductDetailsViewModel,
    productId: Int
) {
    try {
        val result = productViewModel.getProductByIdUseCase.repository
            .getProductById(id = productId)
        productViewModel.handleResult(result, ProductResultHandler(productViewModel))
    } catch (e: Throwable) {
        // Errors reach the UI only when the caller asks; the exception is always passed on to
        // Timber.e either way.
        if (handleError)
            viewModel.handleError(e)
        Timber.e(e)
    } finally {
        // Runs on success and on failure alike, so the loading indicator is always cleared.
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
