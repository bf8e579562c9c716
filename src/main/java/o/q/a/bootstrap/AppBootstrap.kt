/*
 * Application base class that fixes the UI language, builds the Koin module list and starts Koin,
 * then initializes the trackers and two SDKs. The language is picked once from the device's
 * default locale. It is applied when the base context attaches and again on every configuration
 * change. onCreate must finish starting Koin before anything resolves dependencies through it.
 */
package o.q.a.bootstrap

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.analytics.TrackerRegistry
import app.common.ui.LocaleHelper
import app.di.modules.ApiModule
import app.di.modules.CoreModuleInitializer
import app.di.modules.ModuleRegistry
import app.di.modules.NetworkModule
import app.di.modules.NetworkModule2
import app.di.modules.PreferencesModule
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.synevik.library.core.SyneVik
import com.zenronix.zenronix.application.ZenronixApplication
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module
import okhttp3.Interceptor
import org.koin.core.module.Module
import java.util.Locale

abstract class AppBootstrap : Application(), Application.ActivityLifecycleCallbacks  {
    internal lateinit var koinApp: KoinApplication
    /**
     * Any default language other than English maps to "ar". For example, "fr" gives "ar", while
     * "EN" gives "en" because the comparison ignores case.
     */
    var language = if (!Locale.getDefault().language.equals("en", ignoreCase = true))  "ar" else "en"
    abstract val baseUrl: String
    abstract val prefsName: String
    abstract val interceptors: List<Interceptor>
    abstract val startupTasks: List<Module>

    /**
     * The base context is wrapped before the Application uses it, so resources resolve in the
     * chosen language. base must be non-null, or the !! throws.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LocaleHelper.updateLocale(base!!, language))
    }

    /**
     * The chosen language is reapplied before the framework processes the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleHelper.updateLocale(this, language);
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        // Throws ClassCastException if the concrete subclass isn't ZenronixApplication.
        val application = this as ZenronixApplication
        // Modules are appended to the shared ModuleRegistry list in this order: network (built
        // from the subclass's base URL, prefs name and interceptors), API, preferences, core, and
        // the second network module.
        ModuleRegistry.modules.add(module(moduleDeclaration = NetworkModule(application.baseUrl,
            application.prefsName, false, application.interceptors)))
        ModuleRegistry.modules.add(module(moduleDeclaration = ApiModule))
        ModuleRegistry.modules.add(PreferencesModule)
        ModuleRegistry.modules.add(module(moduleDeclaration = CoreModuleInitializer))
        ModuleRegistry.modules.add(NetworkModule2)
        // modules is the same list object as ModuleRegistry.modules, so addAll also adds the
        // subclass's startupTasks to the registry.
        val modules = ModuleRegistry.modules
        modules.addAll(application.startupTasks)
        // The Timber-backed logger is set only after startKoin returns. Until then, messages
        // during module loading go to the level-NONE logger from KoinAppDeclaration.
        koinApp = startKoin(appDeclaration = KoinAppDeclaration(this, modules))
        koinApp.logger(KoinAndroidLogger())
        LocaleHelper.onCreate(this)

        // This runs after Koin has started, so trackers that resolve dependencies through Koin can
        // find them.
        TrackerRegistry.initialize(this)

        SyneVik.initialize("YOUR_SYNEVIK_ORGANIZATION",
            3,
            "YOUR_SYNEVIK_SECRET");
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment)
        Adjust.onCreate(config)
    }
}
