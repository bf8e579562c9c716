package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

/**
 * Creates the instance with the given constructor and arguments.
 */
class InstanceSupplierA(
    private val args: Array<Any>,
    private val constructor: Constructor<*>
) : () -> Any? {
    /**
     * Deferred so the caller can time instance creation as a single block.
     */
    override fun invoke(): Any? {
        return createInstance(args, constructor)
    }
}
