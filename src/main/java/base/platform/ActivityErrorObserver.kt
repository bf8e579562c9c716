/*
 * Forwards each error result it receives to the given fragment's showError.
 */
package base.platform

import com.zenronix.zenronix.utils.Result

class ActivityErrorObserver (val errorHandler: BaseFragment<*>) : (Result.ErrorResult) -> Unit {

    override operator fun invoke(error: Result.ErrorResult) {
        errorHandler.showError(error)
    }
}
