/*
 * Same shape as ArgsConstructorInvoker: a no-argument function that runs createInstance with the
 * stored arguments and constructor.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

class ArgsConstructorInvoker2(val args: Array<Any>, val constructor: Constructor<*>) :
    () -> Any? {
    override fun invoke(): Any? = createInstance(args, constructor)
}
