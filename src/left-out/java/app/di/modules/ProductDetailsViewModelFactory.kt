package app.di.modules

import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel
import java.lang.reflect.Constructor
import kotlin.reflect.KClass

// Builds the instance through its first constructor; at debug level each step is timed and logged.
internal val ProductDetailsViewModelFactory: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    val logger: x.d.c.i.c = scope.g_4.b
    val kClass: KClass<ProductDetailsViewModel> = ProductDetailsViewModel::class

    if ((logger.a == x.d.c.i.b.DEBUG)) {
        // Logging sits behind the level check so the class name is only formatted at DEBUG.
        o.a.a.a.a_2.v0(kClass, StringBuilder("!- creating class:"), logger)
    }
    val constructor: Constructor<*> = kClass.java.constructors.firstOrNull()
        ?: throw IllegalStateException("No constructor found for class '${kClass.toString()}'")
    val args: Array<Any?> = if ((scope.g_4.b.a == x.d.c.i.b.DEBUG)) {
        // Timed path: the pair's first element is the argument array, the second the elapsed
        // milliseconds.
        val measured = g.a.a.a.x0.m.l1.a_2.v0 { g.a.a.a.x0.m.l1.a_2.V(constructor, scope) }
        val measuredArgs = measured.first as Array<Any?>
        // Converted through Number so any numeric duration type is logged as a double.
        o.a.a.a.a_2.j0("!- got arguments in ", (measured.second as Number).toDouble(), " ms", scope.g_4.b)
        measuredArgs
    } else {
        // Outside DEBUG the same lookup runs untimed; both branches must resolve identically.
        g.a.a.a.x0.m.l1.a_2.V(constructor, scope)
    }
    val instance: Any? = if ((scope.g_4.b.a == x.d.c.i.b.DEBUG)) {
        // Instantiation is timed apart from argument lookup, giving two separate log lines.
        val measured = g.a.a.a.x0.m.l1.a_2.v0(ArgsInstanceCreator(args, constructor))
        val measuredInstance = measured.first
        o.a.a.a.a_2.j0("!- created instance in ", (measured.second as Number).toDouble(), " ms", scope.g_4.b)
        measuredInstance
    } else {
        // Untimed path performs the same constructor call as ArgsInstanceCreator.
        g.a.a.a.x0.m.l1.a_2.E(args, constructor)
    }
    instance as ProductDetailsViewModel
}
