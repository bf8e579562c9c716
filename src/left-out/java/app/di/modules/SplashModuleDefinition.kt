package app.di.modules

import com.zenronix.zenronix.splash.view.SplashViewModel
import g.a.a.a.x0.m.l1.a_2

/**
 * Registers the splash view model as a factory.
 */
val splashModuleDefinition: x.d.c.j.a_2.() -> Unit = {
    val rootScope = a
    val options = a(false, false)
    val definition = x.d.c.f.a_2(
        rootScope, SplashViewModel::class, null, SplashViewModelFactory, x.d.c.f.c.Factory,
        emptyList(), options, null, null, 384
    )
    x.d.c.n.b.a(rootScope, definition, false, 2)
    // marks the definition as a view model
    a_2.L0(definition)
}
