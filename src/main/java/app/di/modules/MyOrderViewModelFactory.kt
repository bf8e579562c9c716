/*
 * Koin definition that creates MyOrderViewModel by reflection: it takes the class's first public
 * constructor, resolves each of its parameters from the scope, then calls the constructor. When
 * the Koin logger is at DEBUG, both steps run through measureDurationForResult by way of the
 * MyOrder argument and instance suppliers, so their durations are logged. At any other level, the
 * same getArguments and createInstance calls run directly without timing.
 */
package app.di.modules

import com.zenronix.zenronix.myorders.view.MyOrderViewModel
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

object MyOrderViewModelFactory : Lambda<MyOrderViewModel>(2), Function2<Scope, DefinitionParameters, MyOrderViewModel> {
    // Builds the view model through its first public constructor, timing each step when debug logging is on
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): MyOrderViewModel {
        val kClass: Class<MyOrderViewModel> = MyOrderViewModel::class.java
        val context: Logger = scope._koin._logger
        if (context.level == Level.DEBUG) {
            context.debug("!- creating class:" + kClass.name)
        }
        // Class.constructors lists only public constructors, in no guaranteed order. With several
        // constructors the chosen one is not fixed, and with none the branch below throws.
        val constructor: Constructor<*>? =
            kClass.constructors.firstOrNull()
        if(constructor == null) {
            throw IllegalStateException("No constructor found for class '${kClass.name}'".toString())
        } else {
            // Arguments must be resolved before construction because createInstance consumes them.
            // A dependency missing from the scope makes this step throw.
            val args = if (scope._koin._logger.level == Level.DEBUG) {
                val (args, duration) = measureDurationForResult(MyOrderArgumentsSupplier(scope, constructor))
                scope._koin._logger.debug("!- got arguments in $duration ms")
                args
            } else {
                getArguments(constructor, scope)
            }
            val instance = if (scope._koin._logger.level == Level.DEBUG) {
                val (instance, duration) = measureDurationForResult(MyOrderInstanceSupplier(args, constructor))
                scope._koin._logger.debug("!- created instance in $duration ms")
                instance
            } else {
                createInstance(args, constructor)
            }
            // The cast cannot fail because the constructor was taken from MyOrderViewModel's own
            // class.
            return instance as MyOrderViewModel
        }
    }
}
