/*
 * Defers resolving a constructor's arguments from a scope into a no-argument function, for example
 * so the step can be timed.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

internal class ScopeArgsLoader(
    private val scope: Scope,
    private val constructor: Constructor<*>,
) : Function0<Array<Any>> {
    override fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
