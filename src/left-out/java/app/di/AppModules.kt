package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.synevik.library.core.CoreSession
import com.synevik.library.features.chat.channels.ChannelRepository
import com.synevik.library.ui.dorveno.AttachmentRepository
import com.synevik.library.ui.departments.HelpDeskRepository
import com.synevik.library.features.chat.channels.store.ChatStore
import com.synevik.library.ui.chat.list.active.ConversationLocalSource
import com.synevik.library.ui.chat.list.closed.ConversationRemoteSource
import com.synevik.library.ui.chat.details.DeviceRepository
import com.synevik.library.ui.chat.ChatSocket
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.main.MainScreenViewModel
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sdk.resources.dimen.config.DimenConfig
import app.repository.ChatRepository
import app.data.remote.RemoteRepository
import app.network.api2.ApiArticle
import app.network.api2.ApiKnowledgeBase
import app.network.api2.RemoteApi
import messages.send.MessagesSender
import app.network.interceptor.CombinedResult
import app.socket.listeners.SocketRepository
import sdk.support.app.data.storage.StorageRepository
import app.data.repository.chatstate.MemoryRepository
import app.data.repository.local.user.ClientRepository
import app.data.repository.local.domain.DomainRepository
import app.auth.token.SecureRepository
import app.data.repository.local.settings.AdvancedSettingsRepository
import app.data.repository.local.settings.SettingsRepository
import app.data.repo.DatabaseHolder

object AppModules {

    const val SECURE_STORAGE = "secure"
    const val SETTINGS_STORAGE = "settings"
    const val CLIENT_STORAGE = "client"
    const val ADVANCED_STORAGE = "advanced"

    const val DEVICE_SERVICE = "device"
    const val AUTH_SERVICE = "auth"
    const val ORGANIZATION_SERVICE = "organization"
    const val KB_SERVICE = "kb"

    /**
     * Only the host suffix of apiBaseUrl is built from this. fallbackUrl ignores it.
     */
    var topLevelDomain = "com"

    val apiBaseUrl: String
        get() = System.getProperty("stand.in.chat") ?: "https://_dps_.chatdesk.$topLevelDomain.example"

    val fallbackUrl: String
        get() = System.getProperty("stand.in.chat") ?: "https://_dps_.chatdesk-help.example"

    val dataModule = module {
        factory<okhttp3.Cache> { (cacheDir: File, size: Long) ->
            okhttp3.Cache(cacheDir, size)
        }
        single<Gson> { Gson() }
        single<CombinedResult> { CombinedResult() }
        factory<v.e0>(named(DEVICE_SERVICE)) {
            v.e0(apiBaseUrl)
        }
        // Koin fills the url parameter from parametersOf(url) at the call site. A lookup without
        // it fails at resolution time. The second constructor argument is the only difference from
        // the AUTH_SERVICE factory.
        factory<v.e0>(named(ORGANIZATION_SERVICE)) { (url: String) ->
            v.e0(url, false)
        }
        factory<v.e0>(named(AUTH_SERVICE)) { (url: String) ->
            v.e0(url, true)
        }
        // Singleton, so the factory above runs once. The RemoteApi keeps the first v.e0 and the
        // apiBaseUrl of that moment.
        single<RemoteApi>(named(DEVICE_SERVICE)) {
            RemoteApi(get(named(DEVICE_SERVICE)))
        }
        // This get() passes no url to the ORGANIZATION_SERVICE factory, which destructures one. It
        // only resolves if parameters reach it through Koin's resolution chain.
        single<RemoteApi>(named(ORGANIZATION_SERVICE)) {
            RemoteApi(get(named(ORGANIZATION_SERVICE)))
        }
        single<ApiArticle>(named(AUTH_SERVICE)) {
            ApiArticle(get(named(AUTH_SERVICE)))
        }
        // Registered under KB_SERVICE but built from the AUTH_SERVICE factory. Both this and
        // ApiArticle need a url parameter on first resolution.
        single<ApiKnowledgeBase>(named(KB_SERVICE)) {
            ApiKnowledgeBase(get(named(AUTH_SERVICE)))
        }
        single<DimenConfig> { DimenConfig(androidContext()) }
        single<RemoteRepository> {
            RemoteRepository(get(named(DEVICE_SERVICE)), get(named(ORGANIZATION_SERVICE)))
        }
    }

    val databaseModule = module {
        single<HcSdkDatabase> {
            HcSdkDatabase.Companion.load(
                context = androidContext()
            )
        }
        single<DatabaseHolder> {
            DatabaseHolder(get())
        }
    }

    val preferencesModule = module {
        // Values are stored in the "secure" preferences file, encrypted under a MasterKey held by
        // the Android keystore. Keys use AES256_SIV, which is deterministic, so lookups by name
        // still work. Values use AES256_GCM.
        single<SharedPreferences>(named(SECURE_STORAGE)) {
            val settings = MasterKey.Builder(androidContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            return@single EncryptedSharedPreferences.create(
                androidContext(),
                "secure",
                settings,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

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

        single<SecureRepository> {
            SecureRepository(
                get(named(SECURE_STORAGE))
            )
        }
        // DomainRepository and SettingsRepository share the same SETTINGS_STORAGE file. Key names
        // in the two must not collide.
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
        single<MemoryRepository> { MemoryRepository() }
    }

    val apiModule = module {
        // single with parameters: the parameters passed on the first resolution are kept. Later
        // parametersOf values are ignored for the life of the Koin instance.
        single<SocketRepository> { (gson: Gson) ->
            SocketRepository(gson)
        }
    }

    val remoteModule = module {
        single<StorageRepository> { (context: Context) ->
            StorageRepository(context)
        }
    }

    val serviceModule = module {
        single<ChatRepository> { (remote: RemoteRepository) ->
            ChatRepository(remote)
        }
    }

    val sdkModule = module {
        single<MessagesSender> {
            MessagesSender(get())
        }
    }

    // Every definition here is a factory flagged as a view model
    val viewModelModule = module {
        // Null tokens become empty strings, so CoreSession always gets non-null values. The caller
        // must pass all three parameters in this order.
        viewModel { (domain: String, userToken: String?, sessionToken: String?) ->
            CoreSession(
                domain = domain,
                userToken = userToken.orEmpty(),
                sessionToken = sessionToken.orEmpty()
            )
        }
        viewModel { ChannelRepository(get()) }
        viewModel { ChatSocket(get()) }
        viewModel { HelpDeskRepository(get()) }
        viewModel {
            MainScreenViewModel(
                get(),
                get()
            )
        }
        viewModel {
            AttachmentRepository(get(), androidContext())
        }
        viewModel { DeviceRepository(get(), androidContext()) }
        viewModel { ChatStore(get()) }
        viewModel { HcKbArticleViewModel(get()) }
        viewModel {
            ConversationRemoteSource(get())
        }
        viewModel {
            ConversationLocalSource(get())
        }
    }
}
