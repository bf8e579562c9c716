package app.di.modules

import java.lang.reflect.Constructor

/**
 * Deferred argument lookup from the scope, suited to a timing helper.
 */
internal class ScopeArgsProvider(
    private val scope: x.d.c.n.a_2,
    private val constructor: Constructor<*>,
) : Function0<Array<Any?>> {
    /**
     * Resolves afresh on every invocation.
     */
    override fun invoke(): Array<Any?> {
        return g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
    }
}
