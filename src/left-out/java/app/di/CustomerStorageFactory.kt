package app.di

import android.content.Context
import app.data.remote.api.RemoteApi
import messages.send.MessageSender

/**
 * Creates the customer [MessageSender].
 */
internal object CustomerStorageFactory : (Context, RemoteApi) -> MessageSender {

    /**
     * This is the same endpoint name that DeviceCustomerFactory uses, so both factories create
     * senders that target "customer".
     */
    private const val CUSTOMER_ENDPOINT = "customer"

    override fun invoke(context: Context, api: RemoteApi): MessageSender {
        return MessageSender(
            context,
            api,
            CUSTOMER_ENDPOINT
        )
    }
}
