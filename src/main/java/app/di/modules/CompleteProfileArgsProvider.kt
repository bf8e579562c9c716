/*
 * Wraps argument resolution for a constructor as a no-argument function so
 * CompleteProfileViewModelFactory can time it.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

internal class CompleteProfileArgsProvider(
    private val scope: Scope,
    private val constructor: Constructor<*>,
) : Function0<Array<Any>> {
    override fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
