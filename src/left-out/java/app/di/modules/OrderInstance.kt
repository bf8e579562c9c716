package app.di.modules

import java.lang.reflect.Constructor

/**
 * Holds the resolved arguments so instantiation can run later under a timer.
 */
class OrderInstance(val arguments: Array<*>, val constructor: Constructor<*>) : Function0<Any> {
    override fun invoke(): Any {
        return g.a.a.a.x0.m.l1.a_2.E(arguments, constructor)
    }
}
