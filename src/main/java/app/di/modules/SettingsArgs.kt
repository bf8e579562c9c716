/*
 * Packs getArguments for one scope and constructor into a no-argument function so it can be timed.
 */
package app.di.modules

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope
import org.koin.experimental.builder.getArguments

class SettingsArgs(val scope: Scope, val constructor: Constructor<*>) : Function0<Array<Any>> {
    override fun invoke(): Array<Any> {
        return getArguments(constructor, scope)
    }
}
