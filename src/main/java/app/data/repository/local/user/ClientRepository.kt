/*
 * Keeps the signed-in customer and its chat bookkeeping in SharedPreferences. Each property reads
 * and writes its own key directly, and clearSession wipes the keys that belong to a user.
 */
package app.data.repository.local.user

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser

/**
 * Stores the signed-in customer, its ids and the device registered for it.
 */
class ClientRepository(private val prefs: SharedPreferences, private val gson: Gson = Gson()) {

    /**
     * contains() separates an absent id from a stored 0, so null means none has been saved;
     * setting null removes the key.
     */
    var userId: Int?
        get() = if (prefs.contains(KEY_USER_ID)) prefs.getInt(KEY_USER_ID, 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove(KEY_USER_ID) else putInt(KEY_USER_ID, value) }.apply()

    var userModelId: String?
        get() = prefs.getString(KEY_USER_MODEL_ID, null)
        set(value) = prefs.edit().putString(KEY_USER_MODEL_ID, value).apply()

    /**
     * -1 means no device has been saved.
     */
    var deviceId: Int
        get() = prefs.getInt(KEY_DEVICE_ID, -1)
        set(value) = prefs.edit().putInt(KEY_DEVICE_ID, value).apply()

    /**
     * Stored like userId: setting null removes the key, and an absent key reads as null rather
     * than 0.
     */
    var lastChatId: Int?
        get() = if (prefs.contains(KEY_LAST_CHAT_ID)) prefs.getInt(KEY_LAST_CHAT_ID, 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove(KEY_LAST_CHAT_ID) else putInt(KEY_LAST_CHAT_ID, value) }.apply()

    /**
     * Reads as false when never written.
     */
    var lastChatBroadcast: Boolean
        get() = prefs.getBoolean(KEY_LAST_CHAT_BROADCAST, false)
        set(value) = prefs.edit().putBoolean(KEY_LAST_CHAT_BROADCAST, value).apply()

    var lastFragmentTag: String?
        get() = prefs.getString(KEY_LAST_FRAGMENT_TAG, null)
        set(value) = prefs.edit().putString(KEY_LAST_FRAGMENT_TAG, value).apply()

    /**
     * The device id, and whether the device is used without a signed-in user.
     */
    val deviceInfo: Pair<Int, Boolean>
        get() = deviceId to (getUser() == null)

    /**
     * Falls back to 0 when no id is stored, which callers cannot tell apart from a real id of 0.
     */
    fun getCustomerIdOrZero() = userId ?: 0

    fun clearUserModelId() {
        userModelId = null
    }

    /**
     * Null when no user has been saved; saveUser(null) removes the key.
     */
    fun getUser(): HCUser? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, HCUser::class.java) }

    fun saveUser(user: HCUser?) {
        prefs.edit().putString(KEY_USER, user?.let { gson.toJson(it) }).apply()
    }

    /**
     * Forgets the user and its chats; a new initialization forgets the registered device too.
     */
    fun clearSession(isInitialization: Boolean) {
        // All removals share one editor and are applied together; lastFragmentTag survives, and
        // the device id is kept unless isInitialization is true.
        prefs.edit().apply {
            remove(KEY_USER)
            remove(KEY_USER_ID)
            remove(KEY_USER_MODEL_ID)
            remove(KEY_LAST_CHAT_ID)
            remove(KEY_LAST_CHAT_BROADCAST)
            if (isInitialization) remove(KEY_DEVICE_ID)
        }.apply()
    }

    private companion object {
        const val KEY_USER = "user"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_MODEL_ID = "user_model_id"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_LAST_CHAT_ID = "last_chat_id"
        const val KEY_LAST_CHAT_BROADCAST = "last_chat_broadcast"
        const val KEY_LAST_FRAGMENT_TAG = "last_fragment_tag"
    }
}
