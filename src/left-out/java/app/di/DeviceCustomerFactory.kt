package app.di

import app.data.remote.api.RemoteApi
import messages.send.MessageSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Creates the customer [MessageSender] on top of the device API.
 */
internal object DeviceCustomerFactory : Function2<Scope, DefinitionParameters, MessageSender> {

    private const val CUSTOMER_ENDPOINT = "customer"

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageSender {
        val context = scope.androidContext()
        // The "device" qualifier chooses which RemoteApi is used. A RemoteApi registered without
        // this name will not match.
        val api = scope.get<RemoteApi>(named("device"))
        val endpoint = CUSTOMER_ENDPOINT
        return MessageSender(context, api, endpoint)
    }
}
