/*
 * Forwards Koin log messages to Timber. Debug goes through Timber.d, info and error go to each
 * planted tree directly, and other levels are dropped.
 */
package o.q.a.bootstrap

import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import timber.log.Timber

public class KoinAndroidLogger : Logger(Level.INFO) {
    override fun log(level: Level, msg: String) {
        when (level) {

            Level.DEBUG -> Timber.d(msg)
            Level.INFO -> for (tree in Timber.forest()) tree.i(msg)
            Level.ERROR -> for (tree in Timber.forest()) tree.e(msg)
            else -> Unit
        }
    }
}
