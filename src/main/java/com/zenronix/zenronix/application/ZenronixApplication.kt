/*
 * Configures the app at startup by handing settings to AppBootstrap: Koin modules, HTTP
 * interceptors, API base URL and shared-preferences name. It also keeps a static weak reference to
 * whichever activity was most recently started, set on start and cleared on stop, so other code
 * can reach the foreground activity without holding it in memory.
 */
package com.zenronix.zenronix.application

import android.app.Activity
import android.os.Bundle
import com.zenronix.zenronix.base.remote.TokenInterceptor
import o.q.a.bootstrap.AppBootstrap
import app.di.modules.AppModuleDefinition
import app.di.modules.SplashModuleDefinition
import app.di.modules.LoginModule
import app.di.modules.ViewModelModule2
import app.di.modules.SelectLanguageModule
import app.di.modules.SelectCityModuleDefinition
import app.di.modules.MainViewModelDefinition
import app.di.modules.ViewModelModule3
import app.di.modules.SubCategoryModuleDefinition
import app.di.modules.HomeModule
import app.di.modules.CoreModule
import app.di.modules.ProductDetailsModuleInitializer
import app.di.modules.CartModule
import app.di.modules.ViewModelModule
import app.di.modules.BillModuleInitializer
import app.di.modules.MyOrderModule
import app.di.modules.OrderDetailsModule
import app.di.modules.AddingSparePartModule
import app.di.modules.GarleFenModule
import app.di.modules.RepositoryModule
import org.koin.dsl.module
import java.lang.ref.WeakReference

class ZenronixApplication : AppBootstrap() {
    /**
     * Most entries wrap a module declaration with Koin's module() builder, but LoginModule,
     * ViewModelModule2, ViewModelModule and GarleFenModule are passed in as they are.
     */
    override val startupTasks = arrayListOf(
        module(moduleDeclaration = RepositoryModule),
        module(moduleDeclaration = SplashModuleDefinition),
        LoginModule,
        ViewModelModule2,
        module(moduleDeclaration = SelectLanguageModule),
        module(moduleDeclaration = SelectCityModuleDefinition),
        module(moduleDeclaration = MainViewModelDefinition),
        module(moduleDeclaration = ViewModelModule3),
        module(moduleDeclaration = SubCategoryModuleDefinition),
        module(moduleDeclaration = HomeModule),
        module(moduleDeclaration = CoreModule),
        module(moduleDeclaration = ProductDetailsModuleInitializer),
        module(moduleDeclaration = CartModule),
        ViewModelModule,
        module(moduleDeclaration = BillModuleInitializer),
        module(moduleDeclaration = MyOrderModule),
        module(moduleDeclaration = OrderDetailsModule),
        module(moduleDeclaration = AddingSparePartModule),
        GarleFenModule,
        module(moduleDeclaration = AppModuleDefinition),
    )
    /**
     * Builds one TokenInterceptor instance when the application object is constructed, and that
     * instance is shared by every use of this list.
     */
    override val interceptors = listOf(TokenInterceptor())
    /**
     * The getter runs on every read, so the value of the system property at the time of the read
     * wins, and the fixed default is used only when the property is unset.
     */
    override val baseUrl: String
        get() = System.getProperty("stand.in.api") ?: "https://api.shop.example/api/"
    override val prefsName: String
        get() = "katra_shared_pref"

    companion object {
        /**
         * A weak reference, so this static field never keeps a finished activity alive; null means
         * no started activity is being tracked.
         */
        var currentActivity: WeakReference<Activity>? = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        // Each start replaces the previous reference. When A opens B, B's start runs before A's
        // stop, so B ends up tracked.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // The identity check is needed because the old activity's onStop comes after the new one's
        // onStart. Clearing unconditionally would drop the reference to the activity that is now
        // visible.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

}
