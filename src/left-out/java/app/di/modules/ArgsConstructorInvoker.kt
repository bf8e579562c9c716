package app.di.modules

import java.lang.reflect.Constructor

/**
 * Wraps the constructor call so a timer can run it as a function.
 */
class ArgsConstructorInvoker(val args: Array<Any?>, val constructor: Constructor<*>) :
    () -> Any? {
    override fun invoke(): Any? = g.a.a.a.x0.m.l1.a_2.E(args, constructor)
}
