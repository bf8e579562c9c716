/*
 * The start-up block handed to startKoin. It turns off Koin's built-in Android logging, registers
 * the application as the Android context, and loads the module list it was given.
 */
package o.q.a.bootstrap

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module

public class KoinAppDeclaration(
    private val koinApplication: AppBootstrap , private val modules: ArrayList<Module>) : (KoinApplication) -> Unit {
    override fun invoke(app: KoinApplication) {
        with(app) {
            androidLogger(Level.NONE)
            androidContext(koinApplication)
            modules(modules)
        }
    }
}
