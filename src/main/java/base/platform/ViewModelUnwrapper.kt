/*
 * Returns the view model held by a weak reference. A cleared reference makes the !! throw, so only
 * references still alive should be passed.
 */
package base.platform

import com.zenronix.zenronix.base.platform.BaseViewModel
import java.lang.ref.WeakReference

/**
 * ViewModelUnwrapper unwraps [BaseViewModel] from the [WeakReference]
 */
object ViewModelUnwrapper : (WeakReference<BaseViewModel>) -> BaseViewModel {

    override fun invoke(reference: WeakReference<BaseViewModel>): BaseViewModel {
        return reference.get()!!
    }
}
