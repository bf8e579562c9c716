/*
 * Builds a ClientConfig from a Context and an OkHttpClient by filling a ClientConfig.Builder and
 * passing it to the ClientConfig constructor.
 */
package app.di

import android.content.Context
import app.resources.dimen.config.ClientConfig
import common.util.DialogUtils
import okhttp3.OkHttpClient
import kotlin.jvm.functions.Function2

/**
 * Creates [ClientConfig] instances.
 */
internal object ClientConfigFactory : Function2<Context, OkHttpClient, ClientConfig> {

    override fun invoke(context: Context, client: OkHttpClient): ClientConfig {
        val builder = ClientConfig.Builder()
        builder.context = context
        builder.okHttpClient = client
        // Set to true on every call, so each config from this factory has application lifecycle
        // handling switched on.
        builder.isHandleApplicationLifecycle = true
        builder.notificationsSettings = DialogUtils.defaultNotificationsSettings()
        // The builder is handed over whole, so all four fields must be set before this line.
        return ClientConfig(builder)
    }
}
