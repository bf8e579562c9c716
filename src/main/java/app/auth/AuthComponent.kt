/*
 * Koin component implementing AuthRegistry, resolving through the global Koin context.
 */
package app.auth

import android.content.Context
import org.koin.core.context.KoinContextHandler

class AuthComponent(context: Context) : AuthRegistry, org.koin.core.KoinComponent {
    override fun getKoin(): org.koin.core.Koin {
        return KoinContextHandler.get()
    }
}
