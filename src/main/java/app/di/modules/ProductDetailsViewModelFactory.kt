/*
 * Creates ProductDetailsViewModel by reflection. The first public constructor Java reports is
 * chosen, its arguments are resolved from the calling scope, and the constructor is invoked. Java
 * lists public constructors in no particular order, so if there are several, the choice is not
 * fixed. The definition is declared to return Any.
 */
package app.di.modules

import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel
import java.lang.reflect.Constructor
import kotlin.reflect.KClass
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments
import org.koin.ext.getFullName

// Builds the instance through its first constructor; at debug level each step is timed and logged.
internal val ProductDetailsViewModelFactory: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    val logger: Logger = scope._koin._logger
    val kClass: KClass<ProductDetailsViewModel> = ProductDetailsViewModel::class

    if ((logger.level == Level.DEBUG)) {
        logger.debug("!- creating class:" + kClass.getFullName())
    }
    val constructor: Constructor<*> = kClass.java.constructors.firstOrNull()
        ?: throw IllegalStateException("No constructor found for class '${kClass.toString()}'")
    val args: Array<Any> = if ((scope._koin._logger.level == Level.DEBUG)) {
        // One argument is resolved per constructor parameter. A dependency missing from the scope
        // throws here, and nothing is built.
        val measured = measureDurationForResult { getArguments(constructor, scope) }
        val measuredArgs = measured.first as Array<Any>
        scope._koin._logger.debug("!- got arguments in " + (measured.second as Number).toDouble() + " ms")
        measuredArgs
    } else {
        getArguments(constructor, scope)
    }
    val instance: Any? = if ((scope._koin._logger.level == Level.DEBUG)) {
        // ArgsInstanceCreator defers the constructor call so it can be timed. The object is the
        // pair's first element.
        val measured = measureDurationForResult(ArgsInstanceCreator(args, constructor))
        val measuredInstance = measured.first
        scope._koin._logger.debug("!- created instance in " + (measured.second as Number).toDouble() + " ms")
        measuredInstance
    } else {
        // This path skips timing. The result is cast to ProductDetailsViewModel after the branch.
        createInstance(args, constructor)
    }
    instance as ProductDetailsViewModel
}
