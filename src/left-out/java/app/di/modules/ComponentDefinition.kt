package app.di.modules

import app.auth.AuthConfig

/**
 * The constructor argument comes from a helper given only the scope; the second parameter is
 * ignored.
 */
internal val ComponentDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    AuthConfig(g.a.a.a.x0.m.l1.a_2.g(scope))
}
