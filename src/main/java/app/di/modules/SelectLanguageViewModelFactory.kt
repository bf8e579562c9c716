/*
 * Koin definition that instantiates SelectLanguageViewModel by reflection, following the same
 * steps as MyOrderViewModelFactory. It picks the first public constructor, fills its parameters
 * from the scope, then invokes it. If the logger level is DEBUG, each step is wrapped by the
 * SelectLanguage argument and instance suppliers and timed with measureDurationForResult, and the
 * elapsed milliseconds are logged. Otherwise getArguments and createInstance are called directly.
 */
package app.di.modules

import com.zenronix.zenronix.selectlanguage.view.SelectLanguageViewModel
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

object SelectLanguageViewModelFactory : Lambda<SelectLanguageViewModel>(2), Function2<Scope, DefinitionParameters, SelectLanguageViewModel> {
    // Builds the view model through its first public constructor, timing each step when debug logging is on
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): SelectLanguageViewModel {
        val kClass: Class<SelectLanguageViewModel> = SelectLanguageViewModel::class.java
        val context: Logger = scope._koin._logger
        if (context.level == Level.DEBUG) {
            context.debug("!- creating class:" + kClass.name)
        }

        // Only public constructors appear in Class.constructors, and their order is not
        // guaranteed. A class with none reaches the IllegalStateException below.
        val constructor: Constructor<*>? =
            kClass.constructors.firstOrNull()
        if (constructor == null) {
            throw IllegalStateException("No constructor found for class '${kClass.name}'".toString())
        } else {
            // Every constructor parameter is fetched from the scope before the instance exists, so
            // any missing binding throws here and the constructor is never called.
            val args = if (scope._koin._logger.level == Level.DEBUG) {
                val (args, duration) = measureDurationForResult(SelectLanguageArgsSupplier(scope, constructor))
                scope._koin._logger.debug("!- got arguments in $duration ms")
                args
            } else {
                getArguments(constructor, scope)
            }
            val instance = if (scope._koin._logger.level == Level.DEBUG) {
                val (instance, duration) = measureDurationForResult(SelectLanguageInstanceSupplier(args, constructor))
                scope._koin._logger.debug("!- created instance in $duration ms")
                instance
            } else {
                createInstance(args, constructor)
            }
            // The cast holds because the constructor belongs to SelectLanguageViewModel itself.
            return instance as SelectLanguageViewModel
        }
    }
}
