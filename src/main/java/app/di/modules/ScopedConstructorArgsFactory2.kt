/*
 * Same shape as ScopedConstructorArgsFactory: getArguments is deferred until invoke, then resolves
 * the constructor's arguments against the captured scope.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

class ScopedConstructorArgsFactory2(val scope: Scope, val constructor: Constructor<*>) :
    () -> Array<Any> {
    override fun invoke(): Array<Any> = getArguments(constructor, scope)
}
