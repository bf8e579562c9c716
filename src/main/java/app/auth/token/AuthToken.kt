/*
 * Holds a token with its domain, attempt count and creation time, and prints as a Bearer header
 * value.
 */
package app.auth.token

data class AuthToken(
        var domain: String? = null,
        val token: String,
        var attempts: Int = 0,
        val timestamp: Long = System.currentTimeMillis()
) {

    override fun toString(): String {
        return "Bearer $token"
    }

}
