/*
 * Wraps a callback that takes non-null users so it can serve as a callback for nullable users.
 */
package app.viewmodel

import com.synevik.library.core.Callback
import com.synevik.library.core.models.user.HCUser

/**
 * Passes an update's outcome on to the host's callback; an update that returns no user reports
 * nothing.
 */
class UserCallbackAdapter(private val callback: Callback<HCUser>?) : Callback<HCUser?>() {

    override fun onSuccess(result: HCUser?) {
        // A null result calls neither onSuccess nor onError, so the host's callback hears nothing.
        result?.let { callback?.onSuccess(it) }
    }

    override fun onError(message: String) {
        callback?.onError(message)
    }
}
