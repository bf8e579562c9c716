/*
 * Contract for the app's preference store: the language choice and its default flag, JSON-encoded
 * typed values, raw strings and a session check.
 */
package language.local

import kotlin.reflect.KClass

interface AppPrefs {


    fun setDefaultLanguageFlag(value: Boolean)


    fun reset()

    fun setLanguage(value: String)

    fun isDefaultLanguage(): Boolean

    fun <T: Any> getValue(key: String, type: KClass<T>): T?

    fun <T> putValue(key: String, value: T)

    fun getString(key: String): String?

    fun getLanguage():String

    /**
     * True while a signed-in user is stored.
     */
    fun hasSession(): Boolean
}
