/*
 * Persists the options and server attributes as Gson JSON strings, plus three feature flags, in
 * SharedPreferences; each flag reads as true until a value is written.
 */
package app.data.repository.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.AppAttributes

/**
 * Stores the options given at initialization and the application settings sent by the server.
 */
class SettingsRepository(private val prefs: SharedPreferences, private val gson: Gson = Gson()) {

    fun saveOptions(options: HCOptions?) {
        // A null value stores null, which SharedPreferences treats as removing the key, so
        // getOptions then returns null.
        prefs.edit().putString(KEY_OPTIONS, options?.let { gson.toJson(it) }).apply()
    }

    /**
     * Reads back the JSON written by saveOptions; null when nothing has been saved.
     */
    fun getOptions(): HCOptions? = prefs.getString(KEY_OPTIONS, null)?.let { gson.fromJson(it, HCOptions::class.java) }

    fun saveAppAttributes(attributes: AppAttributes?) {
        prefs.edit().putString(KEY_APP_ATTRIBUTES, attributes?.let { gson.toJson(it) }).apply()
    }

    /**
     * A missing key reads as true, so branding counts as enabled until it is set false.
     */
    fun isBrandingEnabled() = prefs.getBoolean(KEY_BRANDING, true)

    fun setBrandingEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_BRANDING, enabled).apply()
    }

    /**
     * setBrandingVisible and setAllowFileAttachment only forward to the matching setter and share
     * its key.
     */
    fun setBrandingVisible(visible: Boolean) = setBrandingEnabled(visible)

    fun setAttachmentsEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ATTACHMENTS, enabled).apply()
    }

    fun isAttachmentsEnabled() = prefs.getBoolean(KEY_ATTACHMENTS, true)

    fun setAllowFileAttachment(allowed: Boolean) = setAttachmentsEnabled(allowed)

    fun setChatRatingEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_CHAT_RATING, enabled).apply()
    }

    /**
     * Removes only this repository's keys: the file is shared with the domain.
     */
    fun clear() {
        // Batches the removals in one editor so they are written together; apply returns before
        // the write reaches disk.
        prefs.edit()
            .remove(KEY_OPTIONS)
            .remove(KEY_APP_ATTRIBUTES)
            .remove(KEY_BRANDING)
            .remove(KEY_ATTACHMENTS)
            .remove(KEY_CHAT_RATING)
            .apply()
    }

    private companion object {
        const val KEY_OPTIONS = "hc_options"
        const val KEY_APP_ATTRIBUTES = "hc_app_attributes"
        const val KEY_BRANDING = "hc_branding_enabled"
        const val KEY_ATTACHMENTS = "hc_attachments_enabled"
        const val KEY_CHAT_RATING = "hc_chat_rating_enabled"
    }
}
