/*
 * Stateless helpers: one drops null or blank text, and the other returns the first match of
 * Android's WEB_URL pattern.
 */
package app.media

import android.util.Patterns

object MediaParser {

    /**
     * The text of a message that its media links are searched in, or null when it has none.
     */
    fun extractText(text: String?): String? = text?.takeIf { it.isNotBlank() }

    /**
     * The first web address in the text, or null.
     */
    fun findLink(text: String): String? = Patterns.WEB_URL.matcher(text).takeIf { it.find() }?.group()
}
