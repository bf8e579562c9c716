package app.di.modules

import java.lang.reflect.Constructor

/**
 * Defers argument resolution so it can be timed as a call.
 */
class ScopedConstructorArgsFactory(val scope: x.d.c.n.a_2, val constructor: Constructor<*>) :
    () -> Array<Any?> {
    override fun invoke(): Array<Any?> = g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
}
