package app.di.modules

import g.a.a.a.x0.m.l1.a_2
import java.lang.reflect.Constructor

/**
 * Resolves the constructor arguments from the scope.
 */
class ArgsSupplierC(
    private val scope: x.d.c.n.a_2,
    private val constructor: Constructor<*>
) : () -> Array<Any?> {
    /**
     * Deferred so the caller can time argument resolution as a single block.
     */
    override fun invoke(): Array<Any?> {
        return a_2.V(constructor, scope)
    }
}
