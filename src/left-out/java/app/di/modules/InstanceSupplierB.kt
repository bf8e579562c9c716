package app.di.modules

import g.a.a.a.x0.m.l1.a_2
import java.lang.reflect.Constructor

/**
 * Creates the instance with the given constructor and arguments.
 */
class InstanceSupplierB(
    private val args: Array<Any?>,
    private val constructor: Constructor<*>
) : () -> Any? {
    /**
     * Deferred so the caller can time instance creation as a single block.
     */
    override fun invoke(): Any? {
        return a_2.E(args, constructor)
    }
}
