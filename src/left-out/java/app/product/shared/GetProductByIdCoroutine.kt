package app.product.shared

import app.common.ui.Event
import b0.a.a_2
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
        val result = productViewModel.productByIdUseCase.repository
            .getProductById(productId = productId)
        productViewModel.handleResult(result, ProductResultHandler(productViewModel))
    } catch (e: Throwable) {
        // Errors reach the UI only when the caller asks; the exception is always passed on to
        // a_2.b either way.
        if (handleError)
            viewModel.handleError(e)
        a_2.b(e)
    } finally {
        // Runs on success and on failure alike, so the loading indicator is always cleared.
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
