/*
 * Packs createInstance, with fixed arguments and a fixed constructor, into a no-argument function
 * so it can be timed.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.experimental.builder.createInstance

class SettingsInstance(val arguments: Array<Any>, val constructor: Constructor<*>) : Function0<Any> {
    override fun invoke(): Any {
        return createInstance(arguments, constructor)
    }
}
