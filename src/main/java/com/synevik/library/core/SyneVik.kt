/*
 * Provides one process-wide entry point that sets up the chat SDK and passes public calls on to a
 * Router and its view model. initService must run first: it assigns the lateinit router and
 * koinApp, installs a Coil image loader, creates the notification channel, sets up EmojiCompat and
 * loads the emoji tables from assets, then resumes any stored registration. Most public methods
 * read router directly, so calling them before initService throws for an uninitialized lateinit
 * property. isInitialized checks both lateinit fields and then requires the view model state to be
 * READY; trackEvent and closeChat use it as their gate.
 */
package com.synevik.library.core

import android.app.ActivityOptions
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.format.DateFormat
import android.util.Log

import androidx.emoji.text.EmojiCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.transition.Transition
import coil.util.DebugLogger

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity

import kotlinx.coroutines.launch

import o.j.a.d.e.q.ChatHelpers

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

import com.synevik.library.R
import app.di.AppModules.apiModule
import app.di.AppModules.dataModule
import app.di.AppModules.databaseModule
import app.di.AppModules.preferencesModule
import app.di.AppModules.remoteModule
import app.di.AppModules.sdkModule
import app.di.AppModules.serviceModule
import app.di.AppModules.viewModelModule
import sdk.chat.library.router.Router
import app.viewmodel.UserCallbackAdapter
import app.viewmodel.updateUser
import com.synevik.library.ui.screens.chat.ChatFragment
import sdk.chat.library.ui.screens.files.GifFilter
import app.emoji.Emoji
import app.emoji.EmojiParser
import app.emoji.EmojiInitializer
import app.bottommenu.util.ViewUtils

/**
 * The main [SyneVik] object.
 * Allows to control chat behaviour and properties.
 */
object SyneVik {

    /**
     * String keys for event, screen and state data. Because they are const vals in an object, Java
     * callers see them as static final fields.
     */
    const val EVENTS = "HC_EVENTS"
    const val EVENT_TYPE = "HC_EVENT_TYPE"
    const val EVENT_DATA = "HC_EVENT_DATA"
    const val SCREEN_TYPE = "HC_SCREEN_TYPE"
    const val STATE_TYPE = "HC_STATE_TYPE"
    const val STATE = "HC_STATE"
    const val URL = "HC_URL"

    /**
     * Returns the version of the SDK
     */
    @JvmStatic
    fun getVersion() = "3.0.7-rc.01"

    /**
     * Runs setup only once: after both lateinit fields are assigned, a second call returns here
     * without building a new Koin graph or replacing the image loader.
     */
    internal fun initService(context: Context) {
        if (this::router.isInitialized && this::koinApp.isInitialized) return

        // The authority is built from the host app's package, e.g. package com.example.app gives
        // com.example.app.filepicker.provider.
        GifFilter.fileProviderAuthority =
            "${context.applicationContext.packageName}.filepicker.provider"
        // Read once from the device setting here and stored in a shared field.
        ViewUtils.is24HourFormat = DateFormat.is24HourFormat(context)

        // Router is assigned before koinApp, and both must be set for the guard above to skip
        // later calls.
        router = Router(context)
        // A standalone Koin application rather than the global one, so these modules are resolved
        // through koinApp and not mixed into a host app's own Koin setup; only errors are logged.
        koinApp = koinApplication {
            androidContext(context)
            androidLogger(Level.ERROR)
            modules(
                listOf(dataModule, databaseModule, preferencesModule, apiModule, remoteModule, serviceModule, sdkModule, viewModelModule)
            )
        }

        // Memory cache is capped at a quarter of available memory, images appear without a
        // transition, and Coil logs at debug level.
        val imageLoader = ImageLoader.Builder(context)
            .availableMemoryPercentage(0.25)
            .transition(Transition.NONE)
            .logger(DebugLogger())
            .componentRegistry {
                // ImageDecoder exists from API 28 (P) and handles animated images; older devices
                // use GifDecoder instead, so an API 26 device gets GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder())
                } else {
                    add(GifDecoder())
                }
                // SVG decoding is added on every API level.
                add(SvgDecoder(context))
            }
            .build()
        // Replaces Coil's default singleton loader, so image requests elsewhere in the process use
        // this configuration.
        Coil.setImageLoader(imageLoader)

        val notificationChannelId = "com.synevik.sdk.ANDROID.customer"
        val importance = NotificationManager.IMPORTANCE_HIGH

        // Notification channels exist only from API 26 (O); below that no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channels = notificationManager.notificationChannels
            // Looked up by id so that a channel already present is left unchanged.
            if (channels.firstOrNull { it.id == notificationChannelId } == null) {
                val name = context.getString(R.string.hc_notification_channel_text)
                val mChannel = NotificationChannel(notificationChannelId, name, importance)
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                // Sound is switched off on the channel, while lights, vibration and badges stay
                // on.
                mChannel.setSound(null, null)
                mChannel.setShowBadge(true)
                mChannel.lightColor = Color.GRAY
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        // The bundled emoji font is optional, so it is looked up by name
        val hasEmojiLibrary = try {
            Class.forName("androidx.emoji.bundled.BundledEmojiCompatConfig")
            true
        } catch (e: Exception) {
            false
        }
        // Uses the bundled font config when its class was found; otherwise EmojiInitializer
        // supplies the config.
        val emojiConfig: EmojiCompat.Config = if (hasEmojiLibrary) {
            androidx.emoji.bundled.BundledEmojiCompatConfig(context)
        } else {
            EmojiInitializer()
        }
        // With replace-all on, EmojiCompat draws every emoji it recognises with its own font, not
        // only the ones the system font can't show.
        emojiConfig.setReplaceAll(true)
        EmojiCompat.init(emojiConfig)

        // Lenient mode lets Gson accept slightly malformed JSON in the asset files.
        val gson = GsonBuilder()
            .enableComplexMapKeySerialization()
            .setLenient()
            .create()

        // Reads a flat text-to-emoji map from assets. This read sits outside any try, so a missing
        // file or a parse error propagates out of initService.
        fun Context.readSimpleEmojis(): Map<String, String> {
            return assets.open("emoticons/simple_emoji.json")
                .bufferedReader()
                .use { it.readText() }
                .let { json ->
                    gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
                }
        }

        // Reads the full emoji list. Failures here are caught by the try at the call site.
        fun Context.readEmojis(): List<Emoji> {
            val json = assets.open("emoticons/emoji.json")
                .bufferedReader()
                .use { it.readText() }
            return gson.fromJson(json, object : TypeToken<List<Emoji>>() {}.type)
        }

        // putAll merges into the existing table, so a key that is already present is overwritten
        // by the asset value.
        EmojiParser.emojiTable.textToEmoji.putAll(context.readSimpleEmojis())
        // Loads only while the shortcode map is empty, so the list isn't appended a second time.
        // On failure the exception is only printed and setup continues with the emoji tables left
        // empty.
        if (EmojiParser.emojiByShortcode.isNullOrEmpty()) {
            try {
                EmojiParser.emojis.addAll(context.readEmojis())
                // Keyed by the emoji itself; when emojis repeat, the last entry wins.
                EmojiParser.emojiByShortcode.putAll(EmojiParser.emojis.map { it.emoji to it })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Resumes a saved registration: if the secure repository holds one, the view model is
        // initialized again with its organization, id and secret plus the current user, with no
        // callback or options. If nothing is stored, nothing happens.
        router.viewModel.let { viewModel ->
            viewModel.repository.secureRepository.getRegistration()?.let {
                val user = viewModel.getCurrentUser()
                viewModel.initialize(it.organization, it.id, it.secret, user, null, null)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun initialize(
        application: Application,
        organisation: String,
        appId: Int, secret: String,
        user: HCUser? = null,
        options: HCOptions? = null,
        callback: Callback<Any>? = null
    ) {
        // Delegates to the overload without the Application, passing every other argument
        // unchanged.
        initialize(organisation, appId, secret, user, options, callback)
    }

    @JvmStatic
    @JvmOverloads
    fun initialize(
        organization: String,
        appId: Int, secret: String,
        user: HCUser? = null,
        options: HCOptions? = null,
        callback: Callback<Any>? = null
    ) {
        // The view model takes the callback before the options, the reverse of this method's
        // parameter order.
        router
            .viewModel
            .initialize(organization, appId, secret, user, callback, options)
    }

    /**
     * Opens chat screen
     */
    @JvmStatic
    @JvmOverloads
    fun showChatScreen(context: Context, options: HCOptions? = null) {
        // Same as the two-argument form with a null callback.
        router.showChatScreen(options, null)
    }

    /**
     * Opens chat screen
     * @param callback Callback<Any>?
     */
    @JvmStatic
    @JvmOverloads
    fun showChatScreen(options: HCOptions? = null, callback: Callback<Any>? = null) {
        router.showChatScreen(options, callback)
    }

    /**
     * @return Is chat screen visible
     */
    @JvmStatic
    fun isChatVisible(): Boolean = router.let { ChatFragment.isActive }

    /**
     * @return Is chats screen visible
     */
    @JvmStatic
    fun isChatsListVisible(): Boolean = router.let { true }

    /**
     * Sets whole user data
     * @param user HCUser
     * @param callback Callback<HCUser>?
     */
    @JvmStatic
    @JvmOverloads
    fun updateUser(user: HCUser?, callback: Callback<HCUser>? = null) {
        // The Java callback is wrapped in UserCallbackAdapter, and the update runs in a coroutine
        // launched from the view model, so this method returns before the update completes.
        router.viewModel.let { viewModel ->
            val userCallback = UserCallbackAdapter(callback)
            viewModel.launch { viewModel.updateUser(user, userCallback) }
        }
    }

    /**
     * Clears user data
     */
    @JvmStatic
    fun logout(callback: Callback<Any?>? = null) {
        // Delegates to the view model. The callback is nullable, so callers may pass no callback.
        router.viewModel.logout(callback)
    }

    /**
     * Sends a message
     * @param text String
     * @param forceNewChat Boolean
     */
    @JvmStatic
    @JvmOverloads
    fun sendMessage(text: String, forceNewChat: Boolean = false) {
        // Returns as soon as the coroutine is launched. forceNewChat goes first, matching the view
        // model's parameter order.
        router.viewModel.let { viewModel ->
            viewModel.launch { viewModel.sendMessage(forceNewChat, text) }
        }
    }

    /**
     * Transfers an event to SyneVik. It may be "clicked" or "opened" or anything
     * @param eventName String
     * @param url String?
     * @param urlTitle String?
     * @param callback Callback<Any>?
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        eventName: String,
        url: String? = null,
        urlTitle: String? = null,
        callback: Callback<Any>? = null
    ) {
        // When the state isn't READY, failure is reported through the callback rather than thrown;
        // with no callback, the call is dropped. Only non-null values are added: a url with a null
        // title sends {url=...}, and both null sends an empty map.
        if (!isInitialized()) callback?.onError("SDK is not initialized") else {
            val data: MutableMap<String, Any> = hashMapOf()
            if (url != null) {
                data["url"] = url
            }
            if (urlTitle != null) {
                data["title"] = urlTitle
            }
            router.trackEvent(eventName, data, callback)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, data: Map<String, Any>, callback: Callback<Any>? = null) {
        // Same READY gate as above; the caller's map is passed on as given.
        if (!isInitialized()) callback?.onError("SDK is not initialized") else {
            router.trackEvent(eventName, data, callback)
        }
    }

    @JvmStatic
    fun showNotification(message: RemoteMessage) {
        // Wraps the push message in HCPushDataModel and shows it with the router's context, so
        // initService must already have run.
        ChatHelpers.showPush(router.context, HCPushDataModel(message))
    }

    /**
     * Shows a notification for the given push message
     * @param remoteMessage RemoteMessage
     */
    @JvmStatic
    fun addNotification(remoteMessage: RemoteMessage) {
        // Another name for showNotification, with identical behaviour.
        showNotification(remoteMessage)
    }

    /**
     * @see HCOptions
     */
    @JvmStatic
    fun getTheme(): HCTheme = router.viewModel.options.theme

    /**
     * Returns unread chats count
     * @param callback Callback<Int>
     */
    @JvmStatic
    fun getUnreadChatsCount(callback: Callback<Int>) {
        // The count is delivered through the callback, not returned.
        router.getUnreadCount(callback)
    }

    /**
     * Returns unread messages count
     * @param callback Callback<Int>
     */
    @JvmStatic
    fun getUnreadMessagesCount(callback: Callback<Int>) {
        router.getUnreadMessagesCount(callback)
    }

    /**
     * Closes the chat screen
     */
    @JvmStatic
    fun closeChat() {
        // Returns quietly when the SDK isn't READY.
        if (!isInitialized()) return

        if (isChatVisible() || isChatsListVisible()) {
            router.viewModel.run {
                val intent = Intent(
                    "HC_BROADCAST"
                ).apply {
                    putExtra("type", "close")
                }
                // The close request is a local broadcast with action HC_BROADCAST and extra
                // type=close. Only receivers registered in this process through
                // LocalBroadcastManager can get it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    /**
     * Returns current SDK state
     */
    @JvmStatic
    fun getState(): State = router.viewModel.state

    /**
     * Returns an HCUser object
     */
    @JvmStatic
    fun getUser() = router.viewModel.getCurrentUser()

    /**
     * Checks if the SDK is initialized or not.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        // Checking the lateinit fields first means a call before initService returns false instead
        // of throwing. After that only READY counts, so IDLE or LOADING return false and log an
        // error.
        if (!(this::router.isInitialized && this::koinApp.isInitialized)) return false
        val isReady = router.viewModel.state == State.READY
        if (!isReady) {
            Log.e("HCLog", "SDK is not initialized")
        }
        return isReady
    }

    /**
     * Gets the current authorized user's chats history URL.
     *
     * @return [String]? current user's chats url
     */
    @JvmStatic
    fun getChatUrl(): String? {
        // Returns null if either the customer id or the domain is missing. Otherwise the domain
        // becomes the subdomain and the customer id the last path segment.
        router.viewModel.apply {
            val chatId = repository.getCustomerId() ?: return null
            val organization = repository.domainRepository.getDomain() ?: return null
            return "https://$organization.helpdesk.example/v2/chats/$chatId"
        }
    }

    /**
     * Routes SDK calls to the view model and the chat screens.
     */
    private lateinit var router: Router

    /**
     * Opens knowledge base articles through the router's context. FLAG_ACTIVITY_NEW_TASK lets the
     * activity start even when that context is not an Activity.
     */
    object KB {

        /**
         * Sends the id as article_id and sets enable_close to false. The screen is kept out of
         * recents, slides in from the bottom and has no exit animation.
         */
        fun openArticle(articleId: Int) {
            router.apply {
                val intent = Intent(context, HcKbArticleActivity::class.java).apply {
                    putExtra("article_id", articleId)
                    putExtra("enable_close", false)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                }
                val animations = ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.anim_hc_slide_in_bottom,
                    R.anim.anim_hc_none
                )

                context.startActivity(intent, animations.toBundle())
            }
        }
    }

    /**
     * A set of available chat screens.
     */
    enum class Screen {
        PRE_CHAT_FORM,
        CHAT,
        CHATS_LIST,
        IMAGE_PREVIEW,
        FILE_PICKER;
    }

    /**
     * A set of available SyneVik chat events.
     */
    enum class Event {
        FIRST_MESSAGE,
        SCREEN_CLOSED,
        SCREEN_OPENED,
        MESSAGE_SENDING,
        ON_IMAGE_URL,
        ON_FILE_URL,
        ON_ANY_OTHER_URL,
        ON_UNREAD_COUNT_CHANGED
    }

    /**
     * Holds the current SDK state.
     */
    enum class State {
        IDLE,
        READY,
        LOADING,
        HIDDEN,
        ERROR_BLOCKED_USER,
        ERROR_INITIALIZATION,
        ERROR_UNKNOWN;

        fun isReady() = this == READY

        /**
         * Exactly three states count as errors; e.g. ERROR_UNKNOWN.isError() is true, while HIDDEN
         * is neither ready nor an error.
         */
        fun isError() = this == ERROR_BLOCKED_USER ||
                this == ERROR_INITIALIZATION ||
                this == ERROR_UNKNOWN

        /**
         * Gives readable text instead of the constant name, e.g. ERROR_BLOCKED_USER prints as
         * "User is blocked". valueOf still needs the constant name, not this text.
         */
        override fun toString(): String {
            return when (this) {
                IDLE -> "Idle"
                READY -> "Ready"
                LOADING -> "Loading"
                HIDDEN -> "Hidden"
                ERROR_BLOCKED_USER -> "User is blocked"
                ERROR_INITIALIZATION -> "Initialization error"
                ERROR_UNKNOWN -> "Error unknown"
            }
        }
    }

    /**
     * The SDK's own [KoinApplication]
     */
    lateinit var koinApp: KoinApplication

    /**
     * Tag string for log calls.
     */
    const val TAG = "SyneVik"

}
