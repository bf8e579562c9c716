package app.di.modules

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

// Resolves the constructor's arguments from the scope so that the step can be timed
class MyOrderArgumentsSupplier(val scope: Scope, val constructor: Constructor<*>) : Lambda<Array<Any>>(0), Function0<Array<Any>> {
    /**
     * Every resolution is done in the given scope, so missing bindings throw here.
     */
    override operator fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
