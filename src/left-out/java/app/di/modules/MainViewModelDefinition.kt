package app.di.modules

import com.zenronix.zenronix.home.MainViewModel

// Registers MainViewModel as a factory definition in the module's root scope and marks it as a view model.
object MainViewModelDefinition : Function1<x.d.c.j.a_2, Unit> {
    /**
     * Registers the definition in the root scope, then marks it as a view model.
     */
    override fun invoke(p1: x.d.c.j.a_2) {
        val definition = MainViewModelFactoryDefinition
        val rootScope = p1.a
        // Both option flags are passed as false.
        val options = p1.a(false, false)
        val beanDefinition = x.d.c.f.a_2(
            rootScope,
            MainViewModel::class,
            null,
            definition,
            x.d.c.f.c.Factory,
            emptyList(),
            options
        )
        // The false argument is passed with the registration; the definition must be built before
        // this call.
        rootScope.a(beanDefinition, false)
        // Runs after registration, so the definition it marks is already in the root scope.
        g.a.a.a.x0.m.l1.a_2.L0(beanDefinition)
    }
}
