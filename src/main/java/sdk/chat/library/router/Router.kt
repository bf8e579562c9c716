/*
 * Routes the library's public calls: showChatScreen saves options and starts the main screen,
 * while the other methods launch a coroutine on the lazily fetched session, call its repositories
 * and report through a Callback, turning any exception into onError with its message.
 */
package sdk.chat.library.router

import android.content.Context
import android.content.Intent
import com.synevik.library.core.Callback
import com.synevik.library.core.CoreSession
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.HCOptions
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import kotlinx.coroutines.launch

/**
 * Takes the public calls of [SyneVik] to the session and the chat screens.
 */
internal class Router(val context: Context) {

    /**
     * The session of the library's own Koin application, made on first use: the Koin application
     * starts after the router.
     */
    val viewModel: CoreSession by lazy { SyneVik.koinApp.koin.get<CoreSession>() }

    fun showChatScreen(options: HCOptions?, callback: Callback<Any>?) {
        // Checked before viewModel is read, so an uninitialized library never builds the session
        // here.
        if (!SyneVik.isInitialized()) {
            callback?.onError("SDK is not initialized")
            return
        }
        options?.let { viewModel.repository.settingsRepository.saveOptions(it) }
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        context.startActivity(
            Intent(context, SyneVikMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Success is reported once the start is requested, not once the screen shows.
        callback?.onSuccess(Any())
    }

    fun trackEvent(name: String, data: Map<String, Any>, callback: Callback<Any>?) {
        viewModel.launch {
            try {
                val repository = viewModel.repository
                // The event goes out under the device id that the customer repository holds.
                repository.remoteRepository.sendCustomerEvent(repository.customerRepository.deviceId, name, data)
                callback?.onSuccess(name)
            } catch (e: Exception) {
                callback?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    fun getUnreadCount(callback: Callback<Int>) {
        viewModel.launch {
            try {
                callback.onSuccess(viewModel.repository.remoteRepository.getUnreadMessagesCount())
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    /** The unread messages of the customer's chats, summed over its chats. */
    fun getUnreadMessagesCount(callback: Callback<Int>) {
        viewModel.launch {
            try {
                // Only the chats of page 0 are summed; an empty page yields 0.
                callback.onSuccess(viewModel.repository.getChatsPage(0).sumOf { it.unreadCount })
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }
}
