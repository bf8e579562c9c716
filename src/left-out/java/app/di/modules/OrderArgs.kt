package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope

/**
 * Wraps argument resolution as a no-arg call so it can be run and timed later.
 */
class OrderArgs(val scope: Scope, val constructor: Constructor<*>) : Function0<Array<*>> {
    override fun invoke(): Array<*> {
        return g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
    }
}
