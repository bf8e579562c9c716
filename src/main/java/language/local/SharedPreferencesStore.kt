/*
 * Implements AppPrefs over one private SharedPreferences file, with typed values stored as Gson
 * JSON strings.
 */
package language.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.Locale
import kotlin.reflect.KClass

/**
 * SharedPreferencesStore wraps shared preferences to store data under it
 * It supports serialization
 */
class SharedPreferencesStore constructor(
    val gson: Gson,
    val context: Context,
    val sharedPreferencesName: String
) : AppPrefs {

    val preferences: SharedPreferences =
        context.getSharedPreferences(
            sharedPreferencesName,
            Context.MODE_PRIVATE
        )



    override fun setDefaultLanguageFlag(value: Boolean) {
        preferences.edit().putBoolean("default_language", value).apply()
    }

    /**
     * Clears every key but keeps the language and default flag. It reads both before the clear,
     * and the three queued edits run in order. A missing language stays missing, because putString
     * with null removes the key.
     */
    override fun reset() {
        val lang = getString("current_language")
        val isDefaultLanguage =
         preferences.getBoolean("default_language", false)
        preferences.edit().clear().apply()
        preferences.edit().putString("current_language", lang).apply()
        preferences.edit().putBoolean("default_language", isDefaultLanguage).apply()
    }

    override fun setLanguage(value: String) {
        preferences.edit().putString("current_language", value).apply()
    }
    override fun isDefaultLanguage(): Boolean {
        return preferences.getBoolean("default_language", false)
    }

    /**
     * Returns null for a missing key. Otherwise it decodes the JSON into type.java and casts
     * through javaObjectType, so for Int::class the cast uses java.lang.Integer rather than the
     * primitive int class.
     */
    override fun <T : Any> getValue(key: String, type: KClass<T>): T? {
        val value = preferences.getString(key, null)
        return if (value == null) null
        else {
            type.java.let {
                val objectValue = gson.fromJson(value, it)
                it.kotlin.javaObjectType.cast(objectValue)
            }
        }
    }

    /**
     * Every value, strings included, is stored as JSON, so a string saved here should be read back
     * with getValue, not getString.
     */
    override fun <T> putValue(key: String, value: T) {
        return preferences.edit()
            .putString(key, gson.toJson(value))
            .apply()
    }

    override fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * A stored language wins. Without one, a device language of "ar" in any case gives "ar" and
     * any other gives "en"; a French device gives "en". The fallback is not saved.
     */
    override fun getLanguage(): String {
        return getString("current_language") ?: if (Locale.getDefault().language.equals("ar", ignoreCase = true)) "ar" else "en"
    }

    override fun hasSession(): Boolean {
        // AuthenticationLocalDataSourceImpl stores the signed-in user as JSON under this key.
        return getValue("katra_user_data", Any::class) != null
    }

}
