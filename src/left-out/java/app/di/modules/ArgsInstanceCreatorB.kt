package app.di.modules

import java.lang.reflect.Constructor

/**
 * Same deferred instantiation as ArgsInstanceCreator, used by the BillViewModel factory.
 */
internal class ArgsInstanceCreatorB(
    private val args: Array<Any?>,
    private val constructor: Constructor<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return g.a.a.a.x0.m.l1.a_2.E(args, constructor)
    }
}
