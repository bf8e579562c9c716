/*
 * Deletes the Firebase instance id and stores the new token if one comes back. It then registers
 * the device in the session's coroutine scope and reports the outcome to the callback.
 */
package app.viewmodel

import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.Callback
import com.synevik.library.core.CoreSession
import kotlinx.coroutines.launch

/**
 * After a logout, replaces the push token that belonged to the signed-out customer and registers
 * the device again without a user. Runs on its own thread: the token calls block.
 */
internal class PushTokenRefresher(
    private val session: CoreSession,
    private val callback: Callback<Any?>?
) : Runnable {

    override fun run() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
            FirebaseInstanceId.getInstance().token?.let {
                session.repository.secureRepository.setFirebaseToken(it)
            }
        } catch (e: Exception) {
            // A token failure is only printed; the registration below still runs.
            e.printStackTrace()
        }
        session.launch {
            try {
                session.registerDeviceOrUpdate()
                callback?.onSuccess(null)
            } catch (e: Exception) {
                // A null message is reported as unknown error.
                callback?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }
}
