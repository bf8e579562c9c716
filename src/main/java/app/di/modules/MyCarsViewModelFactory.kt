/*
 * Builds MyCarsViewModel reflectively for Koin. The object looks up the view model's class and one
 * of its constructors, resolves the constructor's arguments from the scope, and invokes the
 * constructor. At DEBUG log level, it times the argument step and the construction step separately
 * and logs each duration in milliseconds. At any other level, it calls getArguments and
 * createInstance directly.
 */
package app.di.modules

import app.view.ViewHelper
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import java.lang.reflect.Constructor
import org.koin.core.logger.Level
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

/**
 * Builds [MyCarsViewModel] through its constructor, resolving the arguments from the scope.
 * Timings are logged when the scope's logger is at DEBUG level.
 */
object MyCarsViewModelFactory : (Scope, DefinitionParameters) -> MyCarsViewModel {
    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MyCarsViewModel {
        // Receives the scope, the params and their parameter names together with MyCarsViewModel's
        // Java class, and yields the class used below.
        val clazz =
            ViewHelper.createCheckedInstance(
                scope,
                "\$this\$factory",
                params,
                "it",
                MyCarsViewModel::class.java
            )
        val logger = scope._koin._logger
        // Logging only happens at DEBUG; the same check gates both timed branches below.
        if (logger.level == Level.DEBUG) {
            ViewHelper.appendAndNotify(clazz, ViewHelper.newBuilderFromString("!- creating class:"), logger)
        }
        // If no constructor is found, an IllegalStateException is thrown with a message built from
        // the class wrapped in quotes.
        val constructor =
            ViewHelper.getCheckedConstructor(clazz, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            throw IllegalStateException(ViewHelper.appendLabelAndChar(
                clazz,
                ViewHelper.newBuilderFromString("No constructor found for class '"),
                '\''
            ).toString())
        } else {
            // At DEBUG, resolution runs inside measureDurationForResult, which returns the result
            // paired with elapsed milliseconds. Otherwise, getArguments resolves each parameter
            // straight from the scope.
            val arguments: Array<Any> = if (scope._koin._logger.level == Level.DEBUG) {
                val (result, duration) = measureDurationForResult(
                    CarFormArgumentsSupplier(
                        scope,
                        constructor
                    )
                )
                ViewHelper.sendConcatenatedDouble("!- got arguments in ", duration, " ms", scope._koin._logger)
                result
            } else {
                getArguments(constructor, scope)
            }
            // Construction uses the same DEBUG split, so timing is paid only when debugging.
            val instance = if (scope._koin._logger.level == Level.DEBUG) {
                val (result, duration) = measureDurationForResult(CarFormInstanceSupplier(arguments, constructor))
                ViewHelper.sendConcatenatedDouble("!- created instance in ", duration, " ms", scope._koin._logger)
                result
            } else {
                createInstance(arguments, constructor)
            }
            // The cast fails at runtime if the created object is null or of another type.
            return instance as MyCarsViewModel
        }
    }
}
