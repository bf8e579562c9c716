package app.util.logging

import app.bottommenu.util.ViewUtils

/**
 * Logs [message] under this string as the tag.
 */
fun String.log(message: String) = ViewUtils.log(this, message)
