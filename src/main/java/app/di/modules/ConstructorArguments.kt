/*
 * Wraps getArguments for one scope and constructor as a no-argument function, so
 * measureDurationForResult can time it.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

class ConstructorArguments(val scope: Scope, val constructor: Constructor<*>) : Function0<Array<Any>> {
    override fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
