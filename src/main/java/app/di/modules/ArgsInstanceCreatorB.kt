/*
 * Wraps a reflective constructor call as a no-argument function so BillViewModelFactory can time
 * it.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

internal class ArgsInstanceCreatorB(
    private val args: Array<Any>,
    private val constructor: Constructor<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return createInstance(args, constructor)
    }
}
