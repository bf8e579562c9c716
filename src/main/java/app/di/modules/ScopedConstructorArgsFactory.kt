/*
 * No-argument function that resolves a constructor's arguments from the stored scope, letting
 * measureDurationForResult time that lookup.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

class ScopedConstructorArgsFactory(val scope: Scope, val constructor: Constructor<*>) :
    () -> Array<Any> {
    override fun invoke(): Array<Any> = getArguments(constructor, scope)
}
