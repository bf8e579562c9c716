/*
 * Packs createInstance, with a fixed argument array and constructor, into a no-argument function
 * so the call can be timed.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

class OrderInstance(val arguments: Array<Any>, val constructor: Constructor<*>) : Function0<Any> {
    override fun invoke(): Any {
        return createInstance(arguments, constructor)
    }
}
