package app.common.ui

import androidx.annotation.StringRes

/**
 * A failed call or check: what failed, the server's message if any, and a string resource to
 * show in its place.
 */
class ApiException(
    val failure: Failure,
    message: String? = null,
    @StringRes val code: Int? = null,
    throwable: Throwable? = null
) : Exception(message, throwable)
