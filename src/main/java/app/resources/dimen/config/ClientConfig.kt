/*
 * Reads every value from a Builder once, when it is constructed; later changes to that builder
 * never reach a ClientConfig that is already built.
 */
package app.resources.dimen.config

import android.content.Context
import com.synevik.library.core.options.design.HCNotificationsTheme
import okhttp3.OkHttpClient

/**
 * The chat client's settings: its context, the HTTP client that the chat screen loads link
 * previews with, and the notification settings.
 */
class ClientConfig(builder: Builder) {

    val context: Context? = builder.context
    val okHttpClient: OkHttpClient? = builder.okHttpClient
    val isHandleApplicationLifecycle: Boolean = builder.isHandleApplicationLifecycle
    val notificationsSettings: HCNotificationsTheme? = builder.notificationsSettings

    class Builder {
        /**
         * Defaults are no context, no HTTP client, no notification settings, and lifecycle
         * handling switched off.
         */
        var context: Context? = null
        var okHttpClient: OkHttpClient? = null
        var isHandleApplicationLifecycle = false
        var notificationsSettings: HCNotificationsTheme? = null
    }
}
