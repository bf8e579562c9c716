package app.di.modules

import java.lang.reflect.Constructor

/**
 * Same as ArgsConstructorInvoker: invokes the constructor with the given arguments.
 */
class ArgsConstructorInvoker2(val args: Array<Any?>, val constructor: Constructor<*>) :
    () -> Any? {
    override fun invoke(): Any? = g.a.a.a.x0.m.l1.a_2.E(args, constructor)
}
