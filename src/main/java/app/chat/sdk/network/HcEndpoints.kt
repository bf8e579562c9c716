/*
 * Reads the domain from AppModules on every access, never caching it here.
 */
package app.chat.sdk.network

import app.di.AppModules

object HcEndpoints {
    /**
     * The top-level domain of the chat hosts, as the init provider read it from the manifest.
     */
    val BASE_DOT_DOMAIN: String
        get() = AppModules.topLevelDomain
}
