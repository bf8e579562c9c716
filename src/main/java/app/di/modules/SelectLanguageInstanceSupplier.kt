package app.di.modules

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import org.koin.experimental.builder.createInstance

// Calls the constructor with the resolved arguments so that the step can be timed
class SelectLanguageInstanceSupplier(val arguments: Array<Any>, val constructor: Constructor<*>) : Lambda<Any>(0), Function0<Any> {
    /**
     * Arguments must be in constructor parameter order, as getArguments returns them.
     */
    override operator fun invoke(): Any {
        return createInstance(arguments, constructor)
    }
}
