package app.di.modules

import java.lang.reflect.Constructor

/**
 * Defers construction from prepared arguments so the caller can time it.
 */
class SettingsInstance(val arguments: Array<*>, val constructor: Constructor<*>) : Function0<Any> {
    override fun invoke(): Any {
        return g.a.a.a.x0.m.l1.a_2.E(arguments, constructor)
    }
}
