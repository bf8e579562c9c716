/*
 * Declares the Koin modules that wire the app's HTTP clients, JSON parsing, database, preference
 * stores, repositories and view models. String constants act as qualifiers, so several instances
 * of one type can coexist, such as four SharedPreferences and three OkHttpClient builders. Most
 * definitions are lazy singletons created on first lookup and kept for the container's lifetime.
 * Mutable state here is limited to topLevelDomain, which feeds apiBaseUrl on every read.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.deserializers.NMessageItemDeserializer
import com.synevik.library.repository.remote.deserializers.TimeDataDeserializer
import com.synevik.library.core.CoreSession
import com.synevik.library.ui.dorveno.AttachmentRepository
import com.synevik.library.ui.departments.HelpDeskRepository
import com.synevik.library.ui.chat.list.active.ConversationLocalSource
import com.synevik.library.ui.chat.list.closed.ConversationRemoteSource
import com.synevik.library.ui.chat.details.DeviceRepository
import com.synevik.library.ui.chat.ChatSocket
import com.synevik.library.ui.chatlist.ChatListViewModel
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.main.MainScreenViewModel
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import app.resources.dimen.config.ClientConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.repository.ChatRepository
import okhttp3.OkHttpClient
import app.data.remote.RemoteRepository
import app.network.api2.ApiArticle
import app.network.api2.ApiKnowledgeBase
import app.network.api2.RemoteApi
import messages.send.MessagesSender
import app.network.interceptor.CombinedResult
import app.socket.listeners.SocketRepository
import app.data.repository.StorageRepository
import app.data.repository.chatstate.MemoryRepository
import app.data.repository.local.user.ClientRepository
import app.data.repository.local.domain.DomainRepository
import app.auth.token.SecureRepository
import app.data.repository.local.settings.AdvancedSettingsRepository
import app.data.repository.local.settings.SettingsRepository
import app.data.repo.DatabaseHolder

/**
 * Holds only constants, one mutable field and module values, so every module can be loaded
 * independently in any order; cross-module dependencies resolve at lookup time.
 */
object AppModules {

    /**
     * Storage qualifiers; the three plain ones are also used as the preference file names, while
     * the encrypted store's file name is the literal "secure" passed below, so renaming this
     * constant changes only the qualifier.
     */
    const val SECURE_STORAGE = "secure"
    const val SETTINGS_STORAGE = "settings"
    const val CLIENT_STORAGE = "client"
    const val ADVANCED_STORAGE = "advanced"

    /**
     * Service qualifiers separate same-typed HTTP clients and APIs; a lookup without the matching
     * name will not find them.
     */
    const val DEVICE_SERVICE = "device"
    const val AUTH_SERVICE = "auth"
    const val ORGANIZATION_SERVICE = "organization"
    const val KB_SERVICE = "kb"

    /**
     * Read each time apiBaseUrl is evaluated, so with topLevelDomain set to "net" the default host
     * ends in ".chatdesk.net.example"; changing it after an API singleton exists has no effect on
     * that singleton.
     */
    var topLevelDomain = "com"

    /**
     * A getter, not a stored value: the system property wins when set, otherwise the template is
     * rebuilt on every access.
     */
    val apiBaseUrl: String
        get() = System.getProperty("stand.in.chat") ?: "https://_dps_.chatdesk.$topLevelDomain.example"

    /**
     * Uses the same system property as apiBaseUrl, so setting it overrides both; without it this
     * URL ignores topLevelDomain.
     */
    val fallbackUrl: String
        get() = System.getProperty("stand.in.chat") ?: "https://_dps_.chatdesk-help.example"

    val dataModule = module {
        single<okhttp3.Cache> { HttpCacheDefinition(this, it) }
        // One shared Gson: only TimeData and NMessage go through the custom deserializers, all
        // other types use Gson's default reflection binding.
        single<Gson> {
            GsonBuilder().registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
                .registerTypeAdapter(NMessage::class.java, NMessageItemDeserializer()).create()
        }
        single<CombinedResult>(definition = AuthRepositoryFactory)
        // The device client carries the customer's token, the organization client the
        // application's secret; the auth client carries neither.
        factory<OkHttpClient>(named(DEVICE_SERVICE), definition = HttpClientFactory)
        // Factories build a fresh client on every lookup, so only consumers that are singletons
        // end up holding a single instance.
        factory<OkHttpClient>(named(ORGANIZATION_SERVICE), definition = CachedClientFactory)
        factory<OkHttpClient>(named(AUTH_SERVICE), definition = BasicClientFactory)
        // Singleton, so the factory above runs once. The RemoteApi keeps the first client and the
        // apiBaseUrl of that moment.
        single<RemoteApi>(named(DEVICE_SERVICE), definition = DeviceRepositoryFactory)
        single<RemoteApi>(named(ORGANIZATION_SERVICE), definition = OrganizationRepositoryFactory)
        single<ApiArticle>(named(AUTH_SERVICE), definition = AuthStoreFactory)
        // Registered under KB_SERVICE and built on the ORGANIZATION_SERVICE client.
        single<ApiKnowledgeBase>(named(KB_SERVICE), definition = OrganizationStoreFactory)
        single<RemoteRepository>(definition = ApiRepositoryFactory)
        // ClientConfig is a singleton too, so whatever it reads is fixed at first resolution.
        single<ClientConfig>(definition = OrganizationContextFactory)
    }

    val databaseModule = module {
        // Database and holder are singletons so the whole app shares one database instance.
        single<HcSdkDatabase> { SdkDatabaseDefinition(this, it) }
        single<DatabaseHolder> { DaoProviderDefinition(this, it) }
    }

    val preferencesModule = module {
        single<SharedPreferences>(named(SECURE_STORAGE)) {
            // The master key lives in the Android Keystore; building it and creating the encrypted
            // file can throw on the first lookup, which surfaces where this store is first
            // injected.
            val settings = MasterKey.Builder(androidContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            // Keys use deterministic AES256_SIV so the same key name always maps to the same
            // stored entry, while values use AES256_GCM.
            return@single EncryptedSharedPreferences.create(
                androidContext(),
                "secure",
                settings,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

        // MODE_PRIVATE keeps the file readable only by this app; the three plain stores are
        // separate files named by their qualifiers.
        single<SharedPreferences>(named(SETTINGS_STORAGE)) {
            androidContext().getSharedPreferences(
                SETTINGS_STORAGE,
                Context.MODE_PRIVATE
            )
        }
        single<SharedPreferences>(named(ADVANCED_STORAGE)) {
            androidContext().getSharedPreferences(
                ADVANCED_STORAGE,
                Context.MODE_PRIVATE
            )
        }
        single<SharedPreferences>(named(CLIENT_STORAGE)) {
            androidContext().getSharedPreferences(
                CLIENT_STORAGE,
                Context.MODE_PRIVATE
            )
        }

        single<SecureRepository> { SecureStoragePrefsDefinition(this, it) }
        // DomainRepository and SettingsRepository both receive the same settings SharedPreferences
        // instance, so their keys must not collide.
        single<DomainRepository> {
            DomainRepository(
                get(named(SETTINGS_STORAGE))
            )
        }
        single<SettingsRepository> {
            SettingsRepository(
                get(named(SETTINGS_STORAGE))
            )
        }
        single<ClientRepository> {
            ClientRepository(
                get(named(CLIENT_STORAGE))
            )
        }
        single<AdvancedSettingsRepository> {
            AdvancedSettingsRepository(
                get(named(ADVANCED_STORAGE))
            )
        }
        // Has no dependencies; its state lasts only as long as the Koin container.
        single<MemoryRepository> { MemoryRepository() }
    }

    val apiModule = module {
        single<SocketRepository> {
            // The unqualified get() is resolved from the constructor parameter's type, so it needs
            // a definition of that type registered without a name.
            SocketRepository(get())
        }
    }

    val remoteModule = module {
        single<StorageRepository> {
            // Also resolved by type without a qualifier, the same as in apiModule.
            StorageRepository(get())
        }
    }

    val serviceModule = module {
        single<ChatRepository> { RepositoryHubDefinition(this, it) }
    }

    val sdkModule = module {
        single<MessagesSender> { DeviceCustomerFactory(this, it) }
    }

    // Every definition here is a factory flagged as a view model
    val viewModelModule = module {
        viewModel<CoreSession> { CoreServiceDefinition(this, it) }
        viewModel<ChatViewModel> { ChannelServiceDefinition(this, it) }
        viewModel<ChatSocket> { ChatServiceDefinition(this, it) }
        viewModel<HelpDeskRepository> { HelpDeskDefinition(this, it) }
        viewModel<MainScreenViewModel> { MainScreenDefinition(this, it) }
        viewModel<AttachmentRepository> { AttachmentDefinition(this, it) }
        viewModel<DeviceRepository> { DeviceDefinition(this, it) }
        // The two definitions passed as named factories work the same way as the inline lambdas,
        // receiving the scope and parameters.
        viewModel<ChatListViewModel>(definition = ContextApiFactory)
        viewModel<HcKbArticleViewModel>(definition = ArticleViewModelFactory)
        viewModel<ConversationRemoteSource> { ConversationServiceDefinition(this, it) }
        viewModel<ConversationLocalSource> { ConversationRepositoryDefinition(this, it) }
    }
}
