/*
 * Koin factory body that produces a CompleteOrderViewModel through a class handle and constructor
 * obtained from ViewHelper instead of a direct constructor call. Control runs in a fixed order:
 * class, constructor, arguments from the scope via getArguments, then createInstance. At DEBUG the
 * two later steps are wrapped in ScopedConstructorArgsFactory and ArgsConstructorInvoker, so
 * measureDurationForResult can run them and report a duration that sendConcatenatedDouble logs.
 */
package app.di.modules

import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import app.view.ViewHelper.appendAndNotify
import app.view.ViewHelper.appendLabelAndChar
import app.view.ViewHelper.createCheckedInstance
import app.view.ViewHelper.getCheckedConstructor
import app.view.ViewHelper.newBuilderFromString
import app.view.ViewHelper.sendConcatenatedDouble
import java.lang.reflect.Constructor
import org.koin.core.logger.Level
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

// Builds the view model reflectively from its first constructor; with debug logging on, each step is timed and logged.
object CompleteOrderViewModelDefinition : Function2<Scope, DefinitionParameters, CompleteOrderViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CompleteOrderViewModel {
        // The logger level is compared with this value three separate times: for the creation
        // message, for argument timing and for instance timing.
        val debug = Level.DEBUG
        val kClass = createCheckedInstance(p1, "\$this\$factory", p2, "it", CompleteOrderViewModel::class.java)
        val logger = p1._koin._logger
        if (logger.level == debug) {
            appendAndNotify(kClass, newBuilderFromString("!- creating class:"), logger)
        }
        // A null constructor ends the call through error(), which throws IllegalStateException
        // with a message assembled by appendLabelAndChar around kClass.
        val constructor = getCheckedConstructor(kClass, "kClass.java.constructors") as Constructor<*>?
            ?: error(appendLabelAndChar(kClass, newBuilderFromString("No constructor found for class '"), '\''))
        val args: Array<Any>
        // Both branches yield the same args from getArguments; the DEBUG branch only adds timing
        // and a log line.
        if (p1._koin._logger.level == debug) {
            // measureDurationForResult returns a pair of result and elapsed time; second is read as milliseconds.
            val result = measureDurationForResult(ScopedConstructorArgsFactory(p1, constructor))
            // result.first is loosely typed, so it is cast back to the array that getArguments
            // produced inside ScopedConstructorArgsFactory.
            @Suppress("UNCHECKED_CAST")
            args = result.first as Array<Any>
            sendConcatenatedDouble("!- got arguments in ", (result.second as Number).toDouble(), " ms", p1._koin._logger)
        } else {
            // Same argument lookup as the DEBUG branch, run directly without timing.
            args = getArguments(constructor, p1)
        }
        // Assigned in exactly one of the two branches below; both call createInstance with the
        // same args and constructor.
        val instance: Any?
        if (p1._koin._logger.level == debug) {
            val result = measureDurationForResult(ArgsConstructorInvoker(args, constructor))
            instance = result.first
            sendConcatenatedDouble("!- created instance in ", (result.second as Number).toDouble(), " ms", p1._koin._logger)
        } else {
            instance = createInstance(args, constructor)
        }
        // This cast throws if instance is null or is not a CompleteOrderViewModel, since the
        // declared return type is non-null.
        return instance as CompleteOrderViewModel
    }


}
