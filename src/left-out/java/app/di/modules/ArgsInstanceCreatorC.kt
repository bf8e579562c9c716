package app.di.modules

import java.lang.reflect.Constructor

/**
 * Deferred instantiation used by the CompleteProfileViewModel factory, so that step can be timed
 * alone.
 */
internal class ArgsInstanceCreatorC(
    private val args: Array<Any?>,
    private val constructor: Constructor<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return g.a.a.a.x0.m.l1.a_2.E(args, constructor)
    }
}
