package app.di.modules

import com.zenronix.zenronix.home.selectlocation.view.SelectCityViewModel
import app.view.ViewHelper
import g.a.a.a.x0.m.l1.a_2
import java.lang.reflect.Constructor

/**
 * Builds [SelectCityViewModel] through its constructor, resolving the arguments from the scope.
 * Timings are logged when the scope's logger is at DEBUG level.
 */
object SelectCityViewModelFactory : (x.d.c.n.a_2, x.d.c.k.a_2) -> SelectCityViewModel {
    override operator fun invoke(
        scope: x.d.c.n.a_2,
        params: x.d.c.k.a_2
    ): SelectCityViewModel {
        val clazz =
            ViewHelper.createCheckedInstance(
                scope,
                "\$this\$factory",
                params,
                "it",
                SelectCityViewModel::class.java
            )
        // Logger is read from the scope; the level check gates all timing work below.
        val logger = scope.g_4.b
        if (logger.a == x.d.c.i.b.DEBUG) {
            ViewHelper.appendAndNotify(clazz, ViewHelper.newBuilderFromString("!- creating class:"), logger)
        }
        // A null result means no usable constructor was found, which fails creation below.
        val constructor =
            ViewHelper.getCheckedConstructor(clazz, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            throw IllegalStateException(ViewHelper.appendLabelAndChar(
                clazz,
                ViewHelper.newBuilderFromString("No constructor found for class '"),
                '\''
            ).toString())
        } else {
            // At DEBUG the argument lookup is wrapped to measure its duration in ms; otherwise it
            // resolves directly without timing.
            val arguments: Array<Any?> = if (scope.g_4.b.a == x.d.c.i.b.DEBUG) {
                val (result, duration) = a_2.v0(
                    SelectCityArgumentsProvider(
                        scope,
                        constructor
                    )
                )
                ViewHelper.sendConcatenatedDouble("!- got arguments in ", duration, " ms", scope.g_4.b)
                result
            } else {
                a_2.V(constructor, scope)
            }
            // Same split as above: timed creation only at DEBUG, else a plain call.
            val instance = if (scope.g_4.b.a == x.d.c.i.b.DEBUG) {
                val (result, duration) = a_2.v0(SelectCityInstanceProvider(arguments, constructor))
                ViewHelper.sendConcatenatedDouble("!- created instance in ", duration, " ms", scope.g_4.b)
                result
            } else {
                a_2.E(arguments, constructor)
            }
            // The cast fails with ClassCastException if the built instance is not a
            // SelectCityViewModel.
            return instance as SelectCityViewModel
        }
    }
}
