package app.di.modules

import java.lang.reflect.Constructor

/**
 * Deferred instantiation over pre-resolved arguments, matching the other creators.
 */
internal class ArgsInstanceCreatorD(
    private val args: Array<Any?>,
    private val constructor: Constructor<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return g.a.a.a.x0.m.l1.a_2.E(args, constructor)
    }
}
