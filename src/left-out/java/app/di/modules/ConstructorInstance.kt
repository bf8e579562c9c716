package app.di.modules

import java.lang.reflect.Constructor

/**
 * Keeps arguments and constructor so the instance can be created later inside a timed call.
 */
class ConstructorInstance(val arguments: Array<*>, val constructor: Constructor<*>) : Function0<Any> {
    override fun invoke(): Any {
        return g.a.a.a.x0.m.l1.a_2.E(arguments, constructor)
    }
}
