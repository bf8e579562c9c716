/*
 * Builds a MessagesSender for the "customer" endpoint from a given Context and RemoteApi, without
 * going through a Koin scope.
 */
package app.di

import android.content.Context
import app.network.api2.RemoteApi
import messages.send.MessagesSender

/**
 * Creates the customer [MessagesSender].
 */
internal object CustomerStorageFactory : (Context, RemoteApi) -> MessagesSender {

    /**
     * Same value as in DeviceCustomerFactory, so both factories produce senders for that endpoint.
     */
    private const val CUSTOMER_ENDPOINT = "customer"

    override fun invoke(context: Context, api: RemoteApi): MessagesSender {
        return MessagesSender(
            context,
            api,
            CUSTOMER_ENDPOINT
        )
    }
}
