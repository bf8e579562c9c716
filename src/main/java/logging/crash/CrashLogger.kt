/*
 * Sends caught throwables to Timber at error level; Throwable.logError is a shortcut to
 * CrashLogger.log.
 */
package logging.crash

import timber.log.Timber

/**
 * Records errors that were caught and not shown to the user.
 */
object CrashLogger {
    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }
}

fun Throwable.logError() = CrashLogger.log(this)
