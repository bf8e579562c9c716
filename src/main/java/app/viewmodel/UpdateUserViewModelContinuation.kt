/*
 * Registers or updates the device for a user, then starts the repository socket; any exception is
 * logged and passed to the callback.
 */
package app.viewmodel

import android.util.Log
import com.synevik.library.core.Callback
import com.synevik.library.core.CoreSession
import com.synevik.library.core.models.user.HCUser

internal suspend fun CoreSession.updateUser(user: HCUser?, callback: Callback<HCUser?>?) {
    try {
        // The boolean flag between user and callback keeps its default value.
        this.registerDeviceOrUpdate(user, callback = callback)
        // Reached only if registration did not throw.
        repository.initSocket()
    } catch (e: Exception) {
        Log.e("HCLog", "User update failed. Message: ${e.message}")
        callback?.onError(e.localizedMessage ?: "unknown error")
    }
}
