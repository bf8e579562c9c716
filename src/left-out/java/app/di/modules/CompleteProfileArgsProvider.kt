package app.di.modules

import java.lang.reflect.Constructor

/**
 * Deferred producer of constructor arguments resolved from the scope, so the lookup can be passed
 * to a timing helper and measured.
 */
internal class CompleteProfileArgsProvider(
    private val scope: x.d.c.n.a_2,
    private val constructor: Constructor<*>,
) : Function0<Array<Any?>> {
    override fun invoke(): Array<Any?> {
        // Resolution happens on each call, not at construction of this object.
        return g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
    }
}
