/*
 * Koin definition that builds a customer MessagesSender. It uses the Android context and the
 * RemoteApi registered under the "device" qualifier, unlike CustomerStorageFactory, which takes
 * its API as an argument.
 */
package app.di

import app.network.api2.RemoteApi
import messages.send.MessagesSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Creates the customer [MessagesSender] on top of the device API.
 */
internal object DeviceCustomerFactory : Function2<Scope, DefinitionParameters, MessagesSender> {

    /**
     * Matches the constant in CustomerStorageFactory.
     */
    private const val CUSTOMER_ENDPOINT = "customer"

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessagesSender {
        val context = scope.androidContext()
        // The "device" qualifier selects one RemoteApi registration. Koin cannot resolve this
        // without a definition under that name.
        val api = scope.get<RemoteApi>(named("device"))
        val endpoint = CUSTOMER_ENDPOINT
        return MessagesSender(context, api, endpoint)
    }
}
