/*
 * Wraps a call of the given constructor with the given arguments as a no-argument function.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

internal class ArgsInstanceCreatorD(
    private val args: Array<Any>,
    private val constructor: Constructor<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return createInstance(args, constructor)
    }
}
