/*
 * Creates a CartViewModel by reflection: it gets a class from ViewHelper, picks a constructor,
 * resolves that constructor's arguments from the scope and calls it. The steps are the same at
 * every logger level. When the Koin logger is exactly at DEBUG, the last two steps run through
 * OrderArgs and OrderInstance inside measureDurationForResult, and each elapsed time is logged in
 * milliseconds.
 */
package app.di.modules

import app.view.ViewHelper
import com.zenronix.zenronix.cart.view.CartViewModel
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
object CartViewModelFactory : Function2<Scope, DefinitionParameters, CartViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CartViewModel {
        val debugLevel: Level = Level.DEBUG
        val kClass: KClass<CartViewModel> = ViewHelper.createCheckedInstance(scope, "\$this\$factory", parameters, "it", CartViewModel::class.java) as KClass<CartViewModel>
        val logger: Logger = scope._koin._logger
        // Only an exact DEBUG level logs, and the level is read again before each later step.
        if (logger.level == debugLevel) {
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("!- creating class:")
            ViewHelper.appendAndNotify(kClass, stringBuilder, logger)
        }
        val constructor: Constructor<*>? = ViewHelper.getCheckedConstructor(kClass, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            // With no constructor there is nothing to call, so the factory throws
            // IllegalStateException, whose message starts with the No constructor found for class
            // text.
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("No constructor found for class '")
            val s: String = ViewHelper.appendLabelAndChar(kClass, stringBuilder, '\'')
            throw IllegalStateException(s.toString())
        }
        var array: Array<Any>
        if (scope._koin._logger.level == debugLevel) {
            // measureDurationForResult returns the result paired with the time taken. pair.first
            // is the array that getArguments returns for this scope and constructor.
            val pair = measureDurationForResult(OrderArgs(scope, constructor))
            array = pair.first
            ViewHelper.sendConcatenatedDouble("!- got arguments in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            // Untimed path: this is the same call that OrderArgs makes.
            array = getArguments(constructor, scope)
        }
        val instance: Any?
        if (scope._koin._logger.level == debugLevel) {
            val pair = measureDurationForResult(OrderInstance(array, constructor))
            instance = pair.first
            ViewHelper.sendConcatenatedDouble("!- created instance in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            instance = createInstance(array, constructor)
        }
        // The cast throws ClassCastException if the chosen constructor builds some other class.
        return instance as CartViewModel
    }
}
