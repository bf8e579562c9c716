/*
 * Wraps a constructor and its arguments as a no-argument function, so measureDurationForResult can
 * time the createInstance call.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

class ArgsConstructorInvoker(val args: Array<Any>, val constructor: Constructor<*>) :
    () -> Any? {
    override fun invoke(): Any? = createInstance(args, constructor)
}
