package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope

/**
 * Defers argument resolution so a timing wrapper can run it and measure its duration.
 */
class SettingsArgs(val scope: Scope, val constructor: Constructor<*>) : Function0<Array<*>> {
    override fun invoke(): Array<*> {
        return g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
    }
}
