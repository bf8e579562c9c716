package app.di.modules

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

// Resolves the constructor's arguments from the scope so that the step can be timed
class MarketArgumentsSupplier(val scope: Scope, val constructor: Constructor<*>) : Lambda<Array<Any>>(0), Function0<Array<Any>> {
    /**
     * Resolution uses the captured scope, so a binding missing there fails at this call.
     */
    override operator fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
