/*
 * Creates a SplashViewModel by reflection in a fixed order: class, constructor, arguments from the
 * scope, instance. When the Koin logger level is exactly DEBUG, argument and instance creation run
 * through LoginFlagsArgumentsSupplier and LoginFlagsInstanceSupplier under
 * measureDurationForResult, and each time is logged. Otherwise getArguments and createInstance are
 * called directly.
 */
package app.di.modules

import app.view.ViewHelper
import com.zenronix.zenronix.splash.view.SplashViewModel
import java.lang.reflect.Constructor
import kotlin.reflect.KClass
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

// Builds the view model through its constructor, timing each step when the logger is at DEBUG
object SplashViewModelFactory : Function2<Scope, DefinitionParameters, SplashViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel {
        val logger: Logger = scope._koin._logger
        val debugLevel: Level = Level.DEBUG
        val kClass: KClass<SplashViewModel> = ViewHelper.createCheckedInstance(scope, "\$this\$factory", parameters, "it", SplashViewModel::class.java) as KClass<SplashViewModel>
        if (logger.level == debugLevel) {
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("!- creating class:")
            ViewHelper.appendAndNotify(kClass, stringBuilder, logger)
        }
        val constructor: Constructor<*>? = ViewHelper.getCheckedConstructor(kClass, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            // A null constructor ends creation with IllegalStateException before any argument is
            // resolved.
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("No constructor found for class '")
            val s: String = ViewHelper.appendLabelAndChar(kClass, stringBuilder, '\'')
            throw IllegalStateException(s.toString())
        }
        var array: Array<Any>
        if (scope._koin._logger.level == debugLevel) {
            val pair = measureDurationForResult(LoginFlagsArgumentsSupplier(scope, constructor))
            // pair.first becomes the argument array, and pair.second is the elapsed milliseconds
            // passed to the log call.
            array = pair.first
            ViewHelper.sendConcatenatedDouble("!- got arguments in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            // Without DEBUG, no duration is measured or logged.
            array = getArguments(constructor, scope)
        }
        val instance: Any?
        if (scope._koin._logger.level == debugLevel) {
            val pair = measureDurationForResult(LoginFlagsInstanceSupplier(array, constructor))
            instance = pair.first
            ViewHelper.sendConcatenatedDouble("!- created instance in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            instance = createInstance(array, constructor)
        }
        // The cast throws if the created object is not a SplashViewModel.
        return instance as SplashViewModel
    }
}
