/*
 * Captures a scope and a constructor so that Koin's getArguments can run later as a zero-argument
 * function.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

/**
 * Resolves the constructor arguments from the scope.
 */
class ArgsSupplierC(
    private val scope: Scope,
    private val constructor: Constructor<*>
) : () -> Array<Any> {
    /**
     * Every call resolves the parameters afresh from the scope.
     */
    override fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
