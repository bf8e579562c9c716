/*
 * Persists one string under a single SharedPreferences key; get and getDomain read the same value.
 */
package app.data.repository.local.domain

import android.content.SharedPreferences

/**
 * Stores the organization whose host the chat services are reached on.
 */
class DomainRepository(private val prefs: SharedPreferences) {

    fun get(): String? = prefs.getString(KEY_DOMAIN, null)

    fun getDomain(): String? = get()

    fun setDomain(domain: String?) {
        // Writing null removes the key, so get returns null again.
        prefs.edit().putString(KEY_DOMAIN, domain).apply()
    }

    private companion object {
        const val KEY_DOMAIN = "hc_domain"
    }
}
