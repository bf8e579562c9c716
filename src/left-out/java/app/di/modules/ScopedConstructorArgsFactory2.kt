package app.di.modules

import java.lang.reflect.Constructor

/**
 * Same as ScopedConstructorArgsFactory: resolves constructor arguments from the scope when
 * invoked.
 */
class ScopedConstructorArgsFactory2(val scope: x.d.c.n.a_2, val constructor: Constructor<*>) :
    () -> Array<Any?> {
    override fun invoke(): Array<Any?> = g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
}
