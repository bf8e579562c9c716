package app.di.modules

import app.common.ui.DeviceConnectivity

/**
 * Wraps the value g derives from the scope; no parameters are used.
 */
object LocationProviderDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, DeviceConnectivity> {
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): DeviceConnectivity {
return DeviceConnectivity(g.a.a.a.x0.m.l1.a_2.g(p1))
    }
}
