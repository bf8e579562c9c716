/*
 * Makes each test's Application start like a fresh process on a phone, through the shadow's
 * onCreate that Robolectric runs for every Application it makes. The first steps undo what earlier
 * Applications left in static fields in the same class loader: the module list, Koin, the
 * database's instance and LocaleHelper's cached preferences. The next steps install an in-memory
 * key store, write ANDROID_ID, name the process and create every content provider in the manifest.
 * KeyStoreProvider maps the key store and AES key generator names to Keys and AesKeys. Both share
 * the companion's keys map, so a key generated under an alias is found by the key store under the
 * same alias.
 */
package app.main

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import app.common.ui.LocaleHelper
import app.di.modules.ModuleRegistry
import com.zenronix.zenronix.database.AtlobhaDataBase
import org.koin.core.context.stopKoin
import language.local.AppPrefs
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** What a phone has done before Application.onCreate, which Robolectric leaves out: the key store
 *  (the chat library keeps its tokens in EncryptedSharedPreferences), the device's ANDROID_ID (the main
 *  screen registers the device under it), the process's name, a fresh process's static state,
 *  and the manifest's content
 *  providers (the chat library starts from its init provider; Robolectric creates a provider only
 *  when something first resolves it). */
@Implements(Application::class)
class DeviceStart : ShadowApplication() {

    /**
     * The Application that this shadow belongs to, set by Robolectric; every step of onCreate acts
     * on it.
     */
    @RealObject
    private lateinit var application: Application

    /**
     * The resetting steps reach private static fields by their JVM names: the database's instance,
     * and LocaleHelper's lazy delegate behind preferences. They must run before anything reads
     * that state.
     */
    @Implementation
    protected fun onCreate() {
        // a phone makes the Application once a process; Robolectric makes it for each test, maybe in a
        // class loader that an earlier test used, where AppBootstrap.onCreate's module list still holds
        // the modules that it added then
        ModuleRegistry.modules.clear()
        // and no Koin: a test that failed before its stopKoin() must not fail the next one
        stopKoin()
        // and no cart database of an earlier Application (AtlobhaDataBase keeps one a process)
        AtlobhaDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // likewise LocaleHelper (an object) keeps the preferences that Koin gave it for an earlier Application:
        // it asks the Koin of this one, when first used
        LocaleHelper::class.java.getDeclaredField("preferences\$delegate").apply { isAccessible = true }.get(null).let { lazy ->
            lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(lazy, { LocaleHelper.getKoin().get<AppPrefs>() })
            // Putting the lazy's marker value back makes it look never read, so its next access
            // runs the new initializer instead of returning the preferences cached for an earlier
            // Application; both fields are needed, as the delegate keeps the value separately from
            // the initializer.
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null))
        }
        // Security's provider list outlives each Application, so the provider is added only once
        // per JVM; a second addProvider under the same name would not replace the first.
        if (Security.getProvider(KEY_STORE) == null) Security.addProvider(KeyStoreProvider())
        // a phone's ANDROID_ID: 64 random bits in hex, the same for every start of the app
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // the app's process is named after its package (WorkManager runs work only in that process)
        application.applicationInfo.processName = application.packageName
        // Sets the shadow's own process name as well as ApplicationInfo's field, so both ways of
        // reading it give the package name.
        setProcessName(application.packageName)
        // Providers are created in descending initOrder, so a provider with initOrder 100 starts
        // before one with 0. attachInfo binds each one to this Application and runs its onCreate.
        // Each class needs a public no-argument constructor, and orEmpty turns a manifest without
        // providers into no calls.
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
            .providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
                (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(application, it)
            }
    }

    /** The platform's key store in memory: AES keys made under the alias of their KeyGenParameterSpec. */
    class KeyStoreProvider : Provider(KEY_STORE, 1.0, "in-memory key store") {
        /**
         * The JCA builds a new instance of the named class for each getInstance on this provider,
         * so Keys and AesKeys keep no state of their own beyond the call, sharing keys through the
         * companion.
         */
        init {
            put("KeyStore.$KEY_STORE", Keys::class.java.name)
            put("KeyGenerator.AES", AesKeys::class.java.name)
        }
    }

    /**
     * Answers KeyGenerator.getInstance("AES", KEY_STORE): init with a KeyGenParameterSpec records
     * its alias, and generateKey stores a fresh key under it in keys, where Keys.engineGetKey
     * finds it.
     */
    class AesKeys : KeyGeneratorSpi() {
        /**
         * Null until the spec init runs; generating before it makes alias!! throw.
         */
        private var alias: String? = null
        /**
         * The size and random-only inits are ignored: keys are always 256 bits.
         */
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Only the spec's alias is used; a spec of any other type fails the cast.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * addProvider appends this provider last, so a plain getInstance("AES") is answered by an
         * earlier provider rather than by AesKeys again; generating twice under one alias replaces
         * the earlier key.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { keys[alias!!] = it }
    }

    /**
     * A key store of key entries only, over the shared keys map: passwords are ignored, no
     * certificates exist, and load and store do nothing, so keys last as long as the JVM and are
     * seen by every test in it.
     */
    class Keys : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No time is recorded, so an existing alias reports the moment of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // An existing alias is overwritten.
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * toList copies the aliases, so later changes to the map don't affect an enumeration
         * already handed out.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Accepts any stream, including the null that KeyStore.load(null) passes, and reads
         * nothing from it.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    companion object {
        /**
         * The platform's key store type, so KeyStore.getInstance with this name reaches Keys.
         */
        const val KEY_STORE = "AndroidKeyStore"
        /**
         * Drawn once per class load, so every Application in one JVM sees the same ID, like one
         * device across app starts; LaunchTest looks up the registered device by it.
         */
        val ANDROID_ID: String = java.lang.Long.toHexString(SecureRandom().nextLong())
        /**
         * The only storage for both the generator and the key store.
         */
        val keys = mutableMapOf<String, Key>()
    }
}
