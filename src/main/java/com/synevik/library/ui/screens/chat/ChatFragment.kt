/*
 * Shows a single chat conversation: a bottom-anchored message list, an input area with send and
 * attachment buttons, a toolbar with agents and typing status, and overlay forms or widgets below
 * the toolbar. onCreate reads the chat arguments and prepares a shared RecycledViewPool on the
 * view holder factory. onViewCreated copies those values into ChatViewModel, subscribes to typing
 * and starts the first message load. The overrides setupChatViews, applyTheme and observeFields
 * wire views and LiveData, and each observer then updates the adapter's messages list, the toolbar
 * or the overlay container from view-model streams. User actions arrive through the
 * MessagesListener callbacks and end in intents, dialogs, downloads or view-model calls, while
 * broadcast receivers stay registered only between onAttach/onDetach and onResume/onPause.
 */
package com.synevik.library.ui.screens.chat

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.Callback
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.design.HCMessageAreaTheme
import decoration.EdgeItemDecoration as MessagesItemDecoration
import upload.progress.DownloadHelper as FileDownloader
import rating.view.RatingCardView as RatingView
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.models.chat.AgentEvent
import com.synevik.library.ui.models.chat.AgentEventType
import app.chat.message.adapter.MessageAdapter as MessagesAdapter
import app.chat.message.adapter.ChatView as MessagesListener
import app.chat.message.adapter.ChatViewHolderFactory as MessagesViewHolderFactory
import app.chat.message.adapter.PrefetchItemsCoroutine as PoolPrefillJob
import chat.attachment.Attachment as ImagePreviewArgs
import app.chat.model.ChatInfo as ChatModel
import app.chat.model.CustomerModel as ChatUser
import app.chat.message.model.Message as MessageModel
import com.synevik.library.ui.screens.chat.events.ChatUiEvent
import com.synevik.library.ui.screens.chat.events.MessageEvent
import o.k.a.u.b.b.dorveno.DorveNoFragment
import app.welcome.view.WelcomeFormFragment
import com.synevik.library.ui.screens.filepicker.files.FilePickerActivity
import com.synevik.library.ui.screens.picker.PickerManager
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import app.bottommenu.popup.BottomMenu
import com.synevik.library.utils.bottommenu.MenuItem
import app.ui.diff.ElementDiffCallback as MessagesDiffCallback
import app.ui.dialog.MessageDialog as ConfirmDialog
import app.ui.dialog.AttachmentPermissionsDialog as PermissionDialog
import app.bottommenu.util.ScrollVisibilityListener
import app.bottommenu.util.FocusRequester
import app.bottommenu.util.DoubleTapTouchListener
import app.bottommenu.util.fadeIn
import app.bottommenu.util.gone
import app.bottommenu.util.invisible
import app.bottommenu.util.logD
import app.bottommenu.util.removeSafely
import app.bottommenu.util.show
import app.bottommenu.util.visible
import app.bottommenu.util.visibleIf
import app.chat.PaginationScrollListener
import app.chat.PaginationScrollListener as ChatScrollListener
import app.chat.ScrollToBottomRunnable as PageLoadedRunnable
import app.chat.ScrollToBottomRunnableCopy as PageErrorRunnable
import app.chat.ScrollToTopRunnable as MessagePushedRunnable
import app.chat.SetLoadingTrueRunnable as PageLoadingRunnable
import app.chat.UpdateViewportWidthRunnable as ListReadyRunnable
import app.message.listener.ChatRepository as ChatViewPool
import app.chat.ActionRetryListener as ChatMenuListener
import app.chat.ChatActionListener as MessageMenuListener
import app.chat.ChatErrorCallback as FilePickerCallback
import app.chat.ChatErrorCallbackAlt as ImagePickerCallback
import app.chat.ChatPushReceiver as CustomerReceiver
import app.chat.ChatScreenListener as ChatTypingCallback
import app.chat.LoadChatInfoCoroutine
import app.chat.RateChatCoroutine
import app.chat.SendMessageAction as DownloadConfirmListener
import app.chat.StartMessagesLoader as EndChatConfirmListener
import app.chat.WebLinkTarget as VideoDialogListener
import app.text.debounce.DebouncedTextWatcher
import app.text.debounce.TypingIndicator as TypingTracker
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import com.synevik.library.utils.views.toolbar.HCAgentsView
import com.video.player.data.VideoPreviewLoader
import app.video.link.VideoLink as VideoPreview
import app.ui.sheet.ExpandedBottomSheet as PlayerDialog
import app.ui.video.OpenLinkListener as CenterButtonClickListener
import app.ui.video.DismissClickListener as LeftButtonClickListener
import app.ui.video.OpenLinkDismissListener as RightButtonClickListener
import app.ui.video.VideoWebChromeClient as VideoChromeClient
import app.ui.video.VideoDialogConfig as VideoDialog
import app.ui.video.SheetDismissListener as VideoDialogDismissListener
import app.ui.video.SheetShowListener as VideoDialogShowListener
import app.ui.video.ProgressWebViewClient as VideoWebViewClient
import kotlinx.android.synthetic.main.fragment_hc_chat.*
import common.util.DialogUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt
import com.video.player.R as VideoR

/**
 * Implementing these four callback interfaces lets the DorveNo form, the file downloader, the
 * message view holders and the welcome form all call straight back into this fragment. The view
 * holder factory and the downloader receive `this` as their listener in onCreate and
 * onViewCreated.
 */
class ChatFragment : BaseFragment(R.layout.fragment_hc_chat),
    DorveNoFragment.Listener,
    FileDownloader.Listener,
    MessagesListener,
    WelcomeFormFragment.Callbacks {

    companion object {

        // True while the chat screen is resumed
        @JvmField
        var isActive: Boolean = false

        /**
         * Request code for the image picker; onActivityResult reads SELECTED_PHOTOS for it.
         */
        private const val REQUEST_PICKER_IMAGE = 233

        /**
         * Request code for the file picker; onActivityResult reads SELECTED_DOCS for it.
         */
        private const val REQUEST_PICKER_FILES = 234

        /**
         * Read storage is requested on every API level by hasStoragePermissions and
         * requestStoragePermission.
         */
        private const val READ = "android.permission.READ_EXTERNAL_STORAGE"

        /**
         * Write storage is only checked or requested up to API 28, in the permission helpers and
         * in both picker openers.
         */
        private const val WRITE = "android.permission.WRITE_EXTERNAL_STORAGE"
    }

    /**
     * Comes from the is_user_have_chats argument and sets whether the toolbar's home button starts
     * visible. ChatStarted later forces it visible.
     */
    private var hasChats = false

    /**
     * Starts from the is_closed argument and is overwritten by applyChatState and setClosedState.
     * sendSharedMedia reads it to refuse sharing into a closed chat.
     */
    private var chatIsClosed = false

    /**
     * Taken from unread_chats_count and posted to the view model in onViewCreated, which feeds
     * setToolbarNumber through the unreadCount observer.
     */
    private var unreadCount = 0

    /**
     * Copied into vm.agentIds in onViewCreated. When it is null, the view model's set is still
     * cleared, so it ends up empty.
     */
    private var agentIds: Set<Int>? = null

    /**
     * Stays at -1 when no chat_id argument is given. onViewCreated treats any negative value as a
     * new chat.
     */
    private var chatId = -1

    /**
     * Broadcast chats skip the chat-info load in onViewCreated, and only in broadcast chats do
     * video clicks get tracked.
     */
    private var isBroadcast = false

    /**
     * Host activity callbacks. Set in onAttach and again in onViewCreated when the context
     * implements ChatListener, and cleared in onDestroyView, so home navigation does nothing after
     * the view is gone.
     */
    internal var listener: ChatListener? = null

    /**
     * Built at the end of onViewCreated only when a context is present. onDestroyView cancels its
     * pending callbacks before dropping it, and handleToolbarEvent and onCustomerLoaded skip their
     * work while it is null.
     */
    private var typingTracker: TypingTracker? = null

    /**
     * Resolved through Koin's viewModel delegate, so it follows the fragment's ViewModelStore
     * rather than the view lifecycle.
     */
    internal val viewModel: ChatViewModel by viewModel()

    /**
     * Built lazily on first access, which is the receiver registration in onAttach, so it captures
     * the attached context.
     */
    internal val downloadManager by lazy { FileDownloader(context) }

    /**
     * Assigned in setupChatViews. handleMessagesLoadingState touches it on RUNNING, so a loading
     * state delivered before setupChatViews would throw an UninitializedPropertyAccessException.
     */
    internal lateinit var scrollListener: PaginationScrollListener

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * screen is in the foreground.
     */
    private val customerReceiver = CustomerReceiver(this)

    /**
     * Holds the row callback listener, the shared view pool and the chat area theme. All three are
     * set by this fragment before or while the adapter is built.
     */
    private val chatViewHolderFactory = MessagesViewHolderFactory()

    /**
     * Relies on messages_list already having a LinearLayoutManager; setupChatViews assigns one
     * immediately before calling this, and the cast would fail otherwise.
     */
    private fun createScrollListener(): PaginationScrollListener {
        val manager = messages_list.layoutManager as LinearLayoutManager
        return ChatScrollListener(this, manager)
    }

    /**
     * Is null once the view is destroyed or before setupChatViews sets the adapter, which is why
     * every caller uses a safe call or a null check.
     */
    internal val chatAdapter: MessagesAdapter?
        get() = messages_list?.adapter as? MessagesAdapter

    /**
     * Picks whichever of the two send views the theme makes visible. applyTheme shows only the
     * matching one, so click listeners and the enabled state always land on the button the user
     * can see.
     */
    internal val sendButton: View
        get() =
            if (viewModel.options.theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON) {
                btnSendIcon
            } else {
                btnSendText
            }

    /**
     * Handles results from both pickers. Only the first selected path is sent, which matches the
     * pickers being opened with maxCount 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks send nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The extra key depends on the request code: photos for the image picker and docs for the
        // file picker. Any other code yields null.
        val selected: ArrayList<String>? = when (requestCode) {
            REQUEST_PICKER_IMAGE -> data?.getStringArrayListExtra("SELECTED_PHOTOS")
            REQUEST_PICKER_FILES -> data?.getStringArrayListExtra("SELECTED_DOCS")
            else -> null
        }
        val path = selected?.get(0)
        viewModel.sendMessage(fileUri = Uri.parse(path))
    }

    /**
     * Registers the downloader's receiver for DOWNLOAD_COMPLETE; onDetach unregisters it through
     * the same downloader instance, so the two must stay paired.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatListener) {
            this.listener = context
        }
        val downloader = this.downloadManager
        downloader.context?.registerReceiver(
            downloader.receiver,
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        )
    }

    /**
     * Prepares the shared view pool and reads the chat arguments. Everything read here is used
     * later in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = this.chatViewHolderFactory
        // The factory passes row events (clicks, long presses, user lookups) to this fragment.
        // onDestroyView clears it and onViewCreated sets it again.
        factory.listener = this
        val context = requireContext()
        // The pool is built once per factory instance; its creator starts its own loops with it.
        if (factory.viewPool == null) {
            val pool = ChatViewPool(context)
            // Keeps the shared pool from being cleared when the adapter is detached
            try {
                val attach = RecyclerView.RecycledViewPool::class.java.getDeclaredMethod("attach")
                attach.isAccessible = true
                attach.invoke(pool)
            } catch (e: Exception) {
            }
            factory.viewPool = pool
        }
        // Re-reading through the nullable property means the prefill job gets the same pool
        // whether it was just created or survived from an earlier onCreate.
        val viewPool = factory.viewPool
            ?: throw UninitializedPropertyAccessException("lateinit property viewPool has not been initialized")
        // Launches the prefill job in the factory's own coroutine scope, so it runs again on every
        // onCreate.
        factory.launch { PoolPrefillJob(factory, viewPool, this)() }

        this.downloadManager.listener = this
        val args = arguments
        // Each argument falls back to a default when it is missing or has another type, for
        // example chat_id becomes -1 and unread_chats_count becomes 0.
        this.chatId = args?.get("chat_id") as? Int ?: -1
        @Suppress("UNCHECKED_CAST")
        this.agentIds = args?.get("agents") as? Set<Int>
        this.chatIsClosed = args?.get("is_closed") as? Boolean ?: false
        args?.get("is_tablet") as? Boolean ?: false
        this.isBroadcast = args?.get("is_broadcast_chat") as? Boolean ?: false
        this.hasChats = args?.get("is_user_have_chats") as? Boolean ?: false
        this.unreadCount = args?.get("unread_chats_count") as? Int ?: 0
        // Clears notifications for the chat id read above; with no chat_id argument this passes
        // -1.
        this.context?.let { o.j.a.d.e.q.ChatHelpers.cancelNotifications(it, chatId, true) }
    }

    /**
     * Reacts only to states tagged "messages". RUNNING empties the list and resets pagination,
     * SUCCESS reveals the list, and FAILED shows the placeholder error.
     */
    override fun handleMessagesLoadingState(state: LoadingState) {
        super.handleMessagesLoadingState(state)
        when (state.status) {
            LoadingState.Status.RUNNING -> {
                if (state.tag == "messages") {
                    this.chatAdapter?.let {
                        // The size is captured before clear() so notifyItemRangeRemoved reports
                        // the real number of rows removed, for example 0 to 30 when 30 messages
                        // were shown.
                        val size = it.messages.size
                        it.messages.clear()
                        it.notifyItemRangeRemoved(0, size)
                    }
                    // Resetting the counters makes the pagination listener count from page 0 again
                    // after the reload empties the list. Setting loading to true marks a load as
                    // already in progress.
                    this.scrollListener.let {
                        it.previousTotalItemCount = 0
                        it.currentPage = 0
                        it.loading = true
                    }
                    placeholder.toggleProgress(true)
                }
            }
            LoadingState.Status.SUCCESS -> {
                if (state.tag == "messages") {
                    placeholder.toggleProgress(false)
                    // Fades the list in over 220 ms once the first page has loaded, while the
                    // placeholder's progress is hidden.
                    messages_list.fadeIn(220L)
                }
            }
            LoadingState.Status.FAILED -> {
                if (state.tag == "messages") {
                    placeholder.showError(R.string.hc_error_handler_unknown)
                }
            }
            else -> {}
        }
    }

    /**
     * Checks storage permissions on the attached context. onAttachmentsClicked and sendSharedMedia
     * use the result to decide between acting now and asking first.
     */
    private fun hasStoragePermissions(): Boolean {
        val ctx = context ?: return false
        // Read storage is required, and write storage up to API 28 (the manifest asks no more). A
        // detached fragment reports false.
        val permissions = if (Build.VERSION.SDK_INT <= 28) arrayOf(READ, WRITE) else arrayOf(READ)
        // Returns false on the first permission that is not granted, so on API 28 a granted READ
        // with a denied WRITE still reports false.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Wires toolbar, branding, buttons, the message list and the input field to this fragment and
     * the view model. scrollListener and the list adapter exist only after this runs.
     */
    override fun setupChatViews() {
        // Clears any widget left over in the container before the offline card or rating view is
        // added again.
        hc_additional_widgets_container.removeAllViews()
        toolbar_view.let {
            it.setTheme(viewModel.options.theme)
            it.setHomeButtonListener { onHomePressed() }
            it.setCloseButtonListener { activity?.finish() }
            it.setMoreButtonListener { showChatMenu() }
            // The more button starts hidden; setClosedState later shows it according to
            // isChatEnabled.
            it.setMoreButtonVisible(false)
            it.setHomeButtonVisible(hasChats)
            it.setTeamOnline(viewModel.isTeamOnline())
        }
        hc_branding_view.let {
            it.setTheme(viewModel.options.theme)
            it.visibleIf(viewModel.isBrandingVisible())
            it.setOnClickListener { view ->
                if (view.alpha == 1.0f) {
                    openLinkInBrowser(
                        "https://synevik.com/?utm_chatState=synevik-state-chat&utm_source=HC_chat&utm_medium=HC_Android_SDK&utm_term=app_link&utm_campaign=powered_by_link_in_chat"
                    )
                }
            }
        }
        buttonAttachments.setOnClickListener {
            onAttachmentsClicked()
        }
        this.sendButton.setOnClickListener {
            sendMessage()
        }
        fab_down.setOnClickListener {
            // With the reversed layout below, position 0 is the newest message at the bottom, so
            // this jumps back to the latest message.
            messages_list.scrollToPosition(0)
        }
        val chatAreaTheme = viewModel.options.theme.chatArea
        messages_list.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, true)
            scrollListener = createScrollListener()
            // findViewById returns the view itself when the id matches, so listView is the same
            // RecyclerView as rv.
            val listView = rv.findViewById<RecyclerView>(R.id.messages_list)
            val adapter = MessagesAdapter(listView, viewModel.isBrandingVisible(), chatViewHolderFactory)
            rv.adapter = adapter
            val clearFocusAction = FocusRequester(rv.findViewById<RichEditText>(R.id.edtMsg), null)
            rv.setOnTouchListener(DoubleTapTouchListener(rv, clearFocusAction))
            val brandingView = hc_branding_view
            val brandingVisible = viewModel.isBrandingVisible()
            // The synthetic branding view can be null, in which case the scroll-driven visibility
            // listener is not attached.
            if (brandingView != null) {
                rv.addOnScrollListener(ScrollVisibilityListener(rv, brandingVisible, brandingView))
            }
            // Turning item animations off stops rows from animating on inserts, removals and
            // changes.
            rv.itemAnimator = null
            rv.addItemDecoration(MessagesItemDecoration(adapter, true, true))
            rv.addOnScrollListener(scrollListener)
            // Uses the pool created in onCreate. The adapter's rows share it with the prefill job,
            // and this throws if onCreate never set it.
            rv.setRecycledViewPool(
                chatViewHolderFactory.viewPool
                    ?: throw UninitializedPropertyAccessException("lateinit property viewPool has not been initialized")
            )
        }
        // Posted so it runs after the list has been laid out.
        messages_list.post(ListReadyRunnable(this))
        fab_down.attachTo(messages_list)

        // Set after the adapter is created; view holders that the factory builds later read this
        // theme.
        chatViewHolderFactory.chatAreaTheme = chatAreaTheme

        // The debounced watcher reports two things, typing activity and whether the field is
        // empty. Only the start of typing sends socket events.
        edtMsg.addTextChangedListener(DebouncedTextWatcher(listener = object : DebouncedTextWatcher.Listener {
            override fun onTypingChanged(isTyping: Boolean) {
                if (isTyping) {
                    val vm = viewModel
                    val text = edtMsg.text?.toString()
                    // Typing is reported only for an existing chat and a known customer. Nothing
                    // is sent when typing stops.
                    if (!vm.isNewChat) {
                        val customer = vm.customer
                        if (customer != null) {
                            // Tells the agents that the customer is typing
                            val socketRepository = vm.repository.socketRepository
                            val chatId = vm.chatId
                            // The typing event id combines the organization and the chat id;
                            // onDestroyView unsubscribes from the same string built the same way.
                            val eventId = "typingInsight[${socketRepository.organization}][$chatId]"
                            val user = mapOf(
                                "type" to "customer",
                                "id" to customer.id,
                                "name" to customer.displayName,
                                "avatar" to customer.avatarUrl
                            )
                            // The payload carries the customer's id, name and avatar together with
                            // the current draft text, so agents can see the draft live.
                            val typingEvent = mapOf(
                                "event_id" to eventId,
                                "event_data" to mapOf("user" to user, "messageText" to text)
                            )
                            socketRepository.typingSocket?.emit("message", JSONObject(typingEvent))
                            logD("HCSocketRepository", "you are typing: $typingEvent")
                            // A second event on the organization-wide ".changed" channel names
                            // only the chat id.
                            val changedEvent = mapOf(
                                "event_id" to "typingInsight[${socketRepository.organization}].changed",
                                "event_data" to mapOf("chat" to chatId)
                            )
                            socketRepository.typingSocket?.emit("message", JSONObject(changedEvent))
                        }
                    }
                }
            }

            // Keeps the send button disabled while the input is empty; sendMessage itself does not
            // check for empty text.
            override fun onInputStateChanged(isEmpty: Boolean) {
                sendButton.isEnabled = !isEmpty
            }
        }))
        edtMsg.setListener(object : RichEditText.Listener {})
        message_area.setOnClickListener {
            edtMsg.requestFocus()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed and
     * start again with a fresh view without duplicate subscriptions.
     */
    override fun observeFields() {
        viewModel.chat.observe(viewLifecycleOwner, Observer { applyChatState(it) })
        viewModel.newMessages.observe(viewLifecycleOwner, Observer { updateMessages(it) })
        viewModel.messageEvents.observe(viewLifecycleOwner, Observer { handleMessageEvent(it) })
        viewModel.readMessageIds.observe(viewLifecycleOwner, Observer { markMessagesAsRead(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { handleMessagesLoadingState(it) })
        viewModel.paginationState.observe(viewLifecycleOwner, Observer { handlePaginationState(it) })
        viewModel.agentEvents.observe(viewLifecycleOwner, Observer { handleToolbarEvent(it) })
        viewModel.customerLoaded.observe(viewLifecycleOwner, Observer { onCustomerLoaded(it) })
        viewModel.toolbarAgents.observe(viewLifecycleOwner, Observer { updateToolbarAgents(it) })
        viewModel.unreadCount.observe(viewLifecycleOwner, Observer { setToolbarNumber(it) })
        viewModel.uiEvents.observe(viewLifecycleOwner, Observer { handleUiEvent(it) })
    }

    /**
     * Colours the fab, input area, send button and placeholder from the theme. It returns early
     * when the fragment is detached.
     */
    override fun applyTheme() {
        val context = context ?: return
        val theme = viewModel.options.theme
        val fabDownBg = o.j.a.d.e.q.ChatHelpers.getColor(context, theme.chatArea.fabDownBackgroundColor)
        val chatAreaBackground = o.j.a.d.e.q.ChatHelpers.getColor(context, theme.chatArea.backgroundColor)

        val fabDown = fab_down
        val fabButton = fabDown.findViewById<ImageButton>(R.id.fab_button)
        // Builds an oval fab background whose stroke and ripple use the chat background colour, 2
        // dp wide, so the button looks cut out of the list behind it.
        val drawableBuilder = top.defaults.drawabletoolbox.DrawableBuilder()
        drawableBuilder.oval()
        drawableBuilder.solidColor(fabDownBg)
        drawableBuilder.strokeColor(chatAreaBackground)
        drawableBuilder.ripple(true)
        drawableBuilder.rippleColor(chatAreaBackground)
        drawableBuilder.strokeWidth(o.j.a.d.e.q.ChatHelpers.dpToPx(fabDown.context, 2))
        fabButton.background = drawableBuilder.build()
        // The arrow icon gets a colour that contrasts with the fab's fill.
        fabDown.setIconColor(o.j.a.d.e.q.ChatHelpers.getContrastColor(fabDownBg))

        val isSendIconMode =
            viewModel.options.theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON
        // Shows exactly one of the two send views; sendButton uses the same theme check to pick
        // which one receives clicks.
        btnSendIcon.visibleIf(isSendIconMode)
        btnSendText.visibleIf(!isSendIconMode)

        chat_container.setBackgroundColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.chatArea.backgroundColor))
        hc_additional_widgets_container.setBackgroundColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.chatArea.backgroundColor))
        message_area.setBackgroundColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.backgroundColor))
        buttonAttachments.setImageResource(theme.messageArea.attachmentsIcon)
        edtMsg.setTextColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.inputFieldTextColor))
        edtMsg.setHintTextColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.inputFieldTextHintColor))
        // Returning false hands every key event on to the default handling.
        edtMsg.setOnKeyListener { _, _, _ -> false }
        btnSendIcon.setBackgroundResource(theme.messageArea.buttonSendBackgroundSelector)
        bottomOutline.setBackgroundColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.outlineColor))
        if (theme.shouldPaintIconsAutomatically) {
            // 89.25.toInt() truncates to 89 out of 255, about 35% opacity applied to the contrast
            // colour of the message area.
            val attachIconsColor = ColorUtils.setAlphaComponent(
                o.j.a.d.e.q.ChatHelpers.getContrastColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.backgroundColor)),
                89.25.toInt()
            )
            buttonAttachments.setColorFilter(attachIconsColor, PorterDuff.Mode.SRC_IN)
        }
        // A text-colour resource is used only when the theme uses no custom main colour and sets a
        // non-zero resource. Otherwise the enabled state takes the fab colour and the disabled
        // state the same colour at alpha 50 of 255, about 20%.
        if (!theme.usesCustomMainColor() && theme.messageArea.buttonTextColor != 0) {
            btnSendText.setTextColor(ContextCompat.getColorStateList(context, theme.messageArea.buttonTextColor))
        } else {
            btnSendText.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(fabDownBg, ColorUtils.setAlphaComponent(fabDownBg, 50))
                )
            )
        }
        placeholder.setProgressColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.chatArea.progressViewsColor))
        placeholder.setPlaceholderColor(
            o.j.a.d.e.q.ChatHelpers.getContrastColor(o.j.a.d.e.q.ChatHelpers.getColor(context, theme.messageArea.backgroundColor))
        )
    }

    /**
     * Shows the DorveNo form in the child container and disables the input and hides the widget
     * container while it is up. onFormClosed reverses each of these steps.
     */
    private fun showDorveNoForm() {
        child_fragments.visible()
        edtMsg.isEnabled = false
        context?.let { o.j.a.d.e.q.ChatHelpers.hideKeyboard(it) }
        hc_additional_widgets_container.gone()
        o.j.a.d.e.q.ChatHelpers.addFragment(
            childFragmentManager,
            R.id.child_fragments,
            DorveNoFragment(),
            "HCDorveNoFragment",
            R.anim.anim_hc_slide_in_bottom,
            R.anim.anim_hc_slide_out_bottom
        )
    }

    /**
     * Asks before downloading, and nothing happens when there is no URL. The confirm listener gets
     * the URL and name it needs to start the download.
     */
    override fun onFileClick(url: String?, name: String?) {
        if (url != null) {
            val context = context ?: return
            ConfirmDialog(
                context,
                getString(R.string.hc_download_file_title),
                name,
                getString(R.string.hc_download_ok),
                getString(R.string.hc_download_no),
                DownloadConfirmListener(this, url, name)
            ).show()
        }
    }

    /**
     * Releases callbacks and listeners that point back at this fragment or its view model before
     * the view goes away.
     */
    override fun onDestroyView() {
        val tracker = this.typingTracker
        if (tracker != null) {
            // removals is read with size()/valueAt, so it is walked by index. Each pending
            // typing-removal runnable is taken off the handler so none runs after the view is
            // gone.
            for (index in 0 until tracker.removals.size()) {
                tracker.handler.removeCallbacks(tracker.removals.valueAt(index))
            }
        }
        this.typingTracker = null
        isActive = false
        this.listener = null

        val vm = viewModel
        // Detaches the view model from the message sender and the socket. onResume adds the socket
        // listener back.
        vm.repository.messagesSender.listeners.removeSafely(vm)
        val socketRepository = vm.repository.socketRepository
        socketRepository.removeListener(vm)
        val chatId = vm.chatId
        val socket = socketRepository.typingSocket
        if (socket != null) {
            // Unsubscribes from this chat's typing event only when a typing socket exists.
            socketRepository.unsubscribeEvent(socket, "typingInsight[${socketRepository.organization}][$chatId]")
        }
        // Clearing this callback drops the view holder factory's reference back to this fragment.
        chatViewHolderFactory.listener = null
        super.onDestroyView()
    }

    /**
     * Offers the image picker and the file picker. onAttachmentsClicked calls this only after
     * storage permission is granted.
     */
    private fun showAttachmentsMenu() {
        val builder = BottomMenu.Config.Builder()
        builder.title = context?.getString(R.string.hc_picker_title)
        builder.items(
            listOf(
                MenuItem.of(MenuItem.Action.OPEN_IMAGE_PICKER),
                MenuItem.of(MenuItem.Action.OPEN_FILE_PICKER)
            )
        )
        val config = builder.build()
        o.j.a.d.e.q.ChatHelpers.showBottomMenu(context, config, viewModel.options.theme, object : BottomMenu.Listener {
            override fun onItemClick(position: Int, action: MenuItem.Action) {
                // Each menu action opens its matching picker; other actions are ignored.
                when (action) {
                    MenuItem.Action.OPEN_FILE_PICKER -> openFilePicker()
                    MenuItem.Action.OPEN_IMAGE_PICKER -> openImagePicker()
                    else -> {}
                }
            }
        })
    }

    /**
     * Unregisters the download receiver that onAttach registered, using the same downloader
     * instance.
     */
    override fun onDetach() {
        super.onDetach()
        val downloader = this.downloadManager
        downloader.context?.unregisterReceiver(downloader.receiver)
    }

    /**
     * Records the click in the view model and sends an ON_ANY_OTHER_URL event with the URL under
     * the HC_URL key.
     */
    private fun trackLinkClick(type: MessageModel.Notification.NotificationType?, id: Int?, url: String?) {
        viewModel.trackClick(type, id)
        o.j.a.d.e.q.ChatHelpers.sendEvent(context, SyneVik.Event.ON_ANY_OTHER_URL, data = mapOf("HC_URL" to url))
    }

    /**
     * Records the click, then opens a SENDTO mailto intent with the address URI-encoded; a null
     * address does nothing.
     */
    override fun onEmailClick(email: String?, type: MessageModel.Notification.NotificationType?, id: Int?) {
        if (email != null) {
            viewModel.trackClick(type, id)
            val context = context
            if (context != null) {
                val uri = "mailto:" + Uri.encode(email)
                context.startActivity(Intent("android.intent.action.SENDTO", Uri.parse(uri)))
            }
        }
    }

    override fun onOpenFile(uri: Uri, mimeType: String) {
        context?.let { o.j.a.d.e.q.ChatHelpers.openFile(it, uri, mimeType = mimeType) }
    }

    override fun onImageClick(title: String?, imageUrl: String?, message: MessageModel) {
        openImagePreview(title, imageUrl, message)
    }

    /**
     * Undoes the customer receiver registration from onResume and marks the screen inactive.
     */
    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(customerReceiver)
        isActive = false
    }

    /**
     * Only the first result is checked (0 is PERMISSION_GRANTED). Code 2020 comes from
     * onAttachmentsClicked and 2021 from sendSharedMedia, so granting repeats the action that
     * asked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == 0) {
            when (requestCode) {
                2020 -> showAttachmentsMenu()
                2021 -> sendSharedMedia()
            }
        }
    }

    /**
     * Reattaches the socket listener and customer receiver, and reloads messages when the socket
     * dropped while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        val vm = viewModel
        vm.repository.socketRepository.addListener(vm)
        context?.registerReceiver(customerReceiver, IntentFilter("com.synevik.sdk.ANDROID.customer"))
        this.chatAdapter?.let { it.messages.getOrNull(0) }
        // Messages are reloaded only for an existing, authorized chat whose socket is not
        // connected.
        if (viewModel.chatId > 0) {
            val model = viewModel
            val notConnected = !model.repository.socketRepository.isConnected()
            val authorized = model.repository.hasCustomer()
            if (notConnected && authorized && !model.isNewChat) {
                model.loadMessages(0)
            }
        }
        // Set last, after the receivers are registered and any reload has been requested.
        isActive = true
    }

    override fun getCustomer(): ChatUser? = viewModel.customer

    /**
     * Called by the downloader when a download finishes; it shows a themed toast.
     */
    override fun onDownloadComplete() {
        showToast(R.string.hc_download_loading_complete)
    }

    /**
     * Undoes showDorveNoForm. The value is not used, and the widget container comes back only
     * while the team is offline.
     */
    override fun onFormClosed(value: Int) {
        edtMsg.isEnabled = true
        childFragmentManager.popBackStack()
        child_fragments.gone()
        hc_additional_widgets_container.visibleIf(!viewModel.isTeamOnline())
    }

    /**
     * Pushes this chat's arguments into the view model, starts loading and builds the typing
     * tracker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as? ChatListener)?.let { this.listener = it }
        chatViewHolderFactory.listener = this
        val vm = viewModel
        val agents = this.agentIds
        vm.agentIds.clear()
        if (agents != null) {
            vm.agentIds.addAll(agents)
        }

        // Any negative id counts as a new chat, which includes the default -1.
        val isNewChat = chatId < 0
        vm.isNewChat = isNewChat
        // A new chat shows no agents in the toolbar, even if agent ids were passed.
        vm.toolbarAgents.value = vm.mapAgents(if (isNewChat) emptySet() else vm.agentIds)
        if (!vm.isNewChat) {
            val repository = vm.repository
            repository.setCustomerState(chatId, isBroadcast)
            vm.chatId = chatId
            vm.isBroadcast = isBroadcast
            vm.repository.socketRepository.subscribeTyping(chatId)
            // Chat info is fetched only when the view model has none cached yet, so recreating the
            // view reuses the value that is already there. Broadcast chats never fetch it.
            if (vm.chat.value == null && !vm.isNewChat && !vm.isBroadcast) {
                vm.launch { LoadChatInfoCoroutine(vm, chatId).invokeSuspend() }
            }
        }
        // Page 0 is requested for every chat, new ones included.
        viewModel.loadMessages(0)
        viewModel.unreadCount.postValue(unreadCount)
        // Applies the closed state from the arguments now; applyChatState may replace it when chat
        // info arrives.
        setClosedState(chatIsClosed)
        viewModel.onChatReady()

        val ctx = context ?: return
        val theme = viewModel.options.theme
        // When no toolbar background is set the main colour is used, and the typing text colour is
        // picked to contrast with it.
        val toolbarColor = theme.toolbarArea.backgroundColor ?: theme.mainColor
        this.typingTracker = TypingTracker(
            ctx,
            ChatTypingCallback(this),
            color = o.j.a.d.e.q.ChatHelpers.getContrastColor(o.j.a.d.e.q.ChatHelpers.getColor(ctx, toolbarColor))
        )
    }

    /**
     * Called when the welcome form creates a user: the input is enabled again, the form is popped
     * and the user goes to the view model. The container is shown only when the team is offline,
     * as in onFormClosed.
     */
    override fun onUserCreated(user: HCUser) {
        edtMsg.isEnabled = true
        childFragmentManager.popBackStack()
        viewModel.updateUser(user)
        child_fragments.gone()
        hc_additional_widgets_container.visibleIf(!viewModel.isTeamOnline())
    }

    /**
     * Opens the full-screen previewer. Customer messages are captioned with the "you" string, and
     * the date falls back to 0 when there is no message.
     */
    internal fun openImagePreview(title: String?, imageUrl: String? = null, message: MessageModel?) {
        val ctx = context ?: return
        val author = if (message?.isCustomer() == true) getString(R.string.hc_you) else title
        val builder = ImagePreviewArgs.Builder()
        builder.title = author
        builder.date = message?.createdAt ?: 0L
        builder.showDetails = true
        // URLs are added in the order text, previewUrl, then imageUrl.
        builder.addUrl(message?.text)
        builder.addUrl(message?.previewUrl)
        builder.addUrl(imageUrl)
        HCImagePreviewerActivity.launch(ctx, ImagePreviewArgs(builder))
    }

    override fun hideKeyboard() {
        context?.let { o.j.a.d.e.q.ChatHelpers.hideKeyboard(it) }
    }

    override fun getSupportUser(): ChatUser? = viewModel.supportUser

    /**
     * Opens one message menu at a time. The menu title shows the preview URL or the text, but only
     * for messages without a file.
     */
    override fun onMessageLongClick(text: String?, message: MessageModel) {
        if (!BottomMenu.isShown) {
            val content = message.previewUrl ?: message.text
            val builder = BottomMenu.Config.Builder()
            builder.messageType = message.contentType
            builder.title = if (message.file == null) content else null
            val config = builder.build()
            o.j.a.d.e.q.ChatHelpers.showBottomMenu(
                context,
                config,
                viewModel.options.theme,
                MessageMenuListener(this, content, message, text)
            )
        }
    }

    /**
     * Replaces the widget container's content with a rating view, or collapses it and removes its
     * views after the collapse.
     */
    private fun toggleAdditionalWidget(show: Boolean) {
        val ctx = context ?: return
        clearAdditionalWidgets()
        if (show) {
            // A chosen rating is sent to the view model inside the view model's coroutine scope.
            val ratingView = RatingView(ctx, viewModel.options.theme.chatArea) { rating: Int ->
                val vm = viewModel
                vm.launch { RateChatCoroutine(vm, rating).invokeSuspend() }
                Unit
            }
            hc_additional_widgets_container.addView(ratingView)
            o.j.a.d.e.q.ChatHelpers.expand(hc_additional_widgets_container)
        } else {
            o.j.a.d.e.q.ChatHelpers.collapse(hc_additional_widgets_container, {
                hc_additional_widgets_container.removeAllViews()
                Unit
            })
        }
    }

    /**
     * A null id gives null without asking the view model.
     */
    override fun getUserById(id: Int?): ChatUser? {
        return if (id != null) viewModel.getUser(id) else null
    }

    /**
     * Shows an explanation dialog first, and requests the permissions only from its confirm
     * action. The request code decides which action onRequestPermissionsResult retries.
     */
    internal fun requestStoragePermission(requestCode: Int) {
        val ctx = context ?: return
        val config = PermissionDialog.Config(ctx, viewModel.options.theme.systemAlerts)
        PermissionDialog(ctx, ctx.getString(R.string.hc_permissions_content), config, {
            requestPermissions(if (Build.VERSION.SDK_INT <= 28) arrayOf(READ, WRITE) else arrayOf(READ), requestCode)
        }).show()
    }

    /**
     * Tracks the click first, then opens the URL with a referrer added in an ACTION_VIEW intent.
     */
    internal fun openLinkInBrowser(url: String?, type: MessageModel.Notification.NotificationType? = null, id: Int? = null) {
        trackLinkClick(type, id, url)
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(o.j.a.d.e.q.ChatHelpers.addReferrer(url))
        startActivity(intent)
    }

    /**
     * A null URL gets a placeholder preview handed to the callback at once. Otherwise the preview
     * comes from the view model's video client.
     */
    override fun loadVideoPreview(url: String?, callback: (VideoPreview) -> Unit) {
        val vm = viewModel
        if (url == null) {
            val preview = VideoPreview()
            preview.sourceUrl = url
            preview.title = "Not found"
            preview.language = "http://euonthemove.eu/wp-content/uploads/2017/05/no-video.jpg"
            callback(preview)
        } else {
            VideoPreviewLoader.load(vm.videoPreviewClient, url, callback)
        }
    }

    /**
     * When the team is online the container collapses and empties. When it is offline an offline
     * card coloured by the theme is added and expanded, and the toolbar shows the online state
     * either way.
     */
    private fun setOfflineMode(isTeamOnline: Boolean) {
        clearAdditionalWidgets()
        if (isTeamOnline) {
            o.j.a.d.e.q.ChatHelpers.collapse(hc_additional_widgets_container, {
                hc_additional_widgets_container.removeAllViews()
                Unit
            })
        } else {
            val chatAreaTheme = viewModel.options.theme.chatArea
            val offlineView = layoutInflater.inflate(
                R.layout.layout_hc_offline_view,
                hc_additional_widgets_container,
                false
            ) as CardView
            // The card's text and icon use the contrast colour of the card background, so they
            // stay readable on any theme.
            val cardBackgroundColor =
                o.j.a.d.e.q.ChatHelpers.getColor(offlineView.context, chatAreaTheme.additionalMessagesBackgroundColor)
            offlineView.setCardBackgroundColor(cardBackgroundColor)
            offlineView.findViewById<TextView>(R.id.synevikChatOfflineMessageText)
                .setTextColor(o.j.a.d.e.q.ChatHelpers.getContrastColor(cardBackgroundColor))
            offlineView.findViewById<AppCompatImageView>(R.id.synevikChatOfflineIcon)
                .setColorFilter(o.j.a.d.e.q.ChatHelpers.getContrastColor(cardBackgroundColor), PorterDuff.Mode.SRC_IN)
            hc_additional_widgets_container.addView(offlineView)
            o.j.a.d.e.q.ChatHelpers.expand(hc_additional_widgets_container)
        }
        toolbar_view.setTeamOnline(isTeamOnline)
    }

    /**
     * Shows a themed message. Background and text colours are set only when the theme has system
     * alert colours, and both are null otherwise.
     */
    internal fun showToast(rMessage: Int) {
        val ctx = context ?: return
        val msg = resources.getString(rMessage)
        val alertsTheme = viewModel.options.theme.systemAlerts
        val backgroundColor =
            if (alertsTheme != null) o.j.a.d.e.q.ChatHelpers.getColor(ctx, alertsTheme.toastsBackgroundColor) else null
        val textColor = alertsTheme?.toastsTextColor?.let { o.j.a.d.e.q.ChatHelpers.getColor(ctx, it.toInt()) }
        DialogUtils.showMessage(ctx, msg, backgroundColor, textColor, 1)
    }

    /**
     * Adds the welcome form into the child container, or pops it off the back stack when hiding.
     */
    private fun toggleWelcomeForm(show: Boolean) {
        child_fragments.visibleIf(show)
        if (show) {
            o.j.a.d.e.q.ChatHelpers.addFragment(
                childFragmentManager,
                R.id.child_fragments,
                WelcomeFormFragment(),
                "HCWelcomeFormFragment",
                R.anim.anim_hc_slide_in_alpha_bottom,
                R.anim.anim_hc_slide_out_alpha_bottom
            )
        } else {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Syncs the input area and toolbar with the open or closed state. It is called from
     * onViewCreated and from applyChatState.
     */
    private fun setClosedState(isClosed: Boolean) {
        chatIsClosed = isClosed
        val toolbar = toolbar_view
        toolbar.setMoreButtonVisible(viewModel.isChatEnabled)
        val isNewChat = viewModel.isNewChat
        // The more menu is enabled only for an existing chat that is still open.
        toolbar.setMoreButtonEnabled(!isNewChat && !isClosed)
        if (isClosed) {
            edtMsg.invisible()
            toggleWelcomeForm(false)
            // invisible keeps the attachment button's space when uploads are allowed, and gone
            // removes the space when they are not.
            if (viewModel.isFileUploadAllowed()) {
                buttonAttachments.invisible()
            } else {
                buttonAttachments.gone()
            }
            // The closed placeholder is added only once; its id is how later calls find it again.
            if (view?.findViewById<View>(R.id.closed_chat_placeholder_view) == null) {
                val closedView = LayoutInflater.from(context).inflate(R.layout.layout_hc_chat_closed, null)
                message_area_container.addView(closedView)
            }
            context?.let { o.j.a.d.e.q.ChatHelpers.hideKeyboard(it) }
        } else {
            // Reopening removes the placeholder from whatever parent it is attached to.
            val closedView = view?.findViewById<View>(R.id.closed_chat_placeholder_view)
            if (closedView != null && closedView.parent != null && closedView.parent is ViewGroup) {
                (closedView.parent as ViewGroup).removeView(closedView)
            }
            edtMsg.visible()
            // Attachments show only when uploads are allowed and the chat already exists.
            buttonAttachments.visibleIf(viewModel.isFileUploadAllowed() && !viewModel.isNewChat)
        }
    }

    /**
     * Opens a themed bottom sheet with a WebView player unless one is already showing. In
     * broadcast chats the click is tracked whether or not the sheet opens.
     */
    override fun onVideoClick(
        url: String?,
        preview: String?,
        title: String?,
        playerType: String?,
        playerLink: String?,
        type: MessageModel.Notification.NotificationType?,
        id: Int?
    ) {
        if (!VideoDialog.isShowing) {
            val theme = viewModel.options.theme
            val builder = VideoDialog.Builder(context)
            builder.playerType = playerType
            builder.playerLink = playerLink
            builder.title = title
            builder.url = url
            builder.summaryTextColor = theme.messageArea.messageMenuSummaryTextColor
            builder.textColor = theme.messageArea.messageMenuTextColor
            builder.leftButtonColor = theme.messageArea.messageMenuTextColor
            builder.rightButtonColor = theme.messageArea.messageMenuTextColor
            builder.centerButtonColor = theme.messageArea.messageMenuTextColor
            builder.backgroundColor = theme.messageArea.messageMenuBackgroundColor
            // The progress view is shown inside the sheet while the player page loads.
            val progressView = layoutInflater.inflate(R.layout.item_hc_progress_video, null, false)
            val indicator = progressView.findViewById<AVLoadingIndicatorView>(R.id.hc_video_progress_indicator)
            indicator.setIndicatorColor(o.j.a.d.e.q.ChatHelpers.getColor(indicator.context, theme.chatArea.progressViewsColor))
            indicator.show()
            builder.progressView = progressView
            builder.listener = VideoDialogListener(this)
            val dialog = VideoDialog(builder)
            val dialogContext = dialog.context
            // Checks again after building the config; nothing is shown without a context or a URL.
            if (!VideoDialog.isShowing && dialogContext != null) {
                val videoUrl = dialog.url
                if (videoUrl != null) {
                    Log.i("Player link", dialog.playerLink ?: "none")
                    val playerDialog = PlayerDialog(dialogContext)
                    val root = LayoutInflater.from(dialogContext).inflate(VideoR.layout.layout_hc_video_view, null)
                    val menuContainer = root.findViewById<LinearLayout>(VideoR.id.vna_menu_container)
                    val webView = root.findViewById<WebView>(VideoR.id.vna_video_view)
                    val videoContainer = root.findViewById<FrameLayout>(VideoR.id.vna_video_container)
                    val progressContainer = root.findViewById<ViewGroup>(VideoR.id.vna_video_progress_container)
                    val titleView = root.findViewById<TextView>(VideoR.id.vna_text_url_preview_title)
                    val playerTypeView = root.findViewById<TextView>(VideoR.id.vna_player_type)
                    val leftButton = root.findViewById<TextView>(VideoR.id.vna_left_button)
                    val rightButton = root.findViewById<TextView>(VideoR.id.vna_right_button)
                    val centerButton = root.findViewById<AppCompatImageButton>(VideoR.id.vna_center_button)
                    val controlPanelOutline = root.findViewById<View>(VideoR.id.vna_control_panel_outline)
                    val controlPanel = root.findViewById<View>(VideoR.id.vna_bottom_control_panel)
                    controlPanel.visibility = if (dialog.showControlPanel) View.VISIBLE else View.GONE

                    titleView.setTextColor(ContextCompat.getColor(titleView.context, dialog.titleColor))
                    titleView.text = dialog.title
                    val playerTypeColor = ContextCompat.getColor(dialogContext, dialog.playerTypeColor)
                    playerTypeView.setTextColor(playerTypeColor)
                    playerTypeView.text = dialog.playerType

                    leftButton.setTextColor(ContextCompat.getColor(leftButton.context, dialog.leftButtonColor))
                    leftButton.text = dialog.leftButtonText
                    // Each button gets its own listener: left only dismisses, right also opens the
                    // URL, and center opens it.
                    leftButton.setOnClickListener(LeftButtonClickListener(dialog, playerDialog))
                    rightButton.setTextColor(ContextCompat.getColor(rightButton.context, dialog.rightButtonColor))
                    rightButton.text = dialog.rightButtonText
                    rightButton.setOnClickListener(RightButtonClickListener(dialog, videoUrl, playerDialog))
                    centerButton.setImageResource(dialog.centerButtonIcon)
                    centerButton.setColorFilter(
                        ContextCompat.getColor(centerButton.context, dialog.centerButtonColor),
                        PorterDuff.Mode.SRC_IN
                    )
                    centerButton.setOnClickListener(CenterButtonClickListener(dialog, videoUrl))

                    menuContainer.setBackgroundColor(ContextCompat.getColor(menuContainer.context, dialog.backgroundColor))
                    // 25.5.toInt() truncates to 25 out of 255, a faint outline in the player-type
                    // colour.
                    val outlineColor = ColorUtils.setAlphaComponent(playerTypeColor, 25.5.toInt())
                    controlPanelOutline.background.colorFilter =
                        PorterDuffColorFilter(outlineColor, PorterDuff.Mode.SRC_IN)

                    // Dialog width falls back to the screen width
                    var width = dialogContext.resources.getDimensionPixelSize(VideoR.dimen.vna_bv_dialog_width)
                    if (width <= 0) {
                        val windowManager = dialogContext.getSystemService("window") as WindowManager
                        val point = Point()
                        windowManager.defaultDisplay.getSize(point)
                        width = point.x
                    }
                    val ratioWidth: Float? = dialog.videoSize?.first
                    val ratioHeight: Float? = dialog.videoSize?.second
                    // Height follows the video's aspect ratio when both sides are positive;
                    // otherwise it falls back to 16:9. Example with width 1080: a size of 16 by 9
                    // gives 1080 / 1.777… = 607.5, rounded to 608, while the fallback uses integer
                    // math 1080 / 16 = 67, times 9 = 603.
                    val height = if (ratioWidth != null) {
                        val zero = 0f
                        if (!(ratioWidth <= zero) && ratioHeight != null && !(ratioHeight <= zero)) {
                            (width / (ratioWidth / ratioHeight)).roundToInt()
                        } else {
                            width / 16 * 9
                        }
                    } else {
                        width / 16 * 9
                    }

                    // The dialog's progress view replaces whatever the container held.
                    dialog.progressView?.let {
                        progressContainer.removeAllViews()
                        progressContainer.addView(it)
                    }
                    val containerParams = videoContainer.layoutParams
                    // The container and the WebView get the same computed size, which is also
                    // passed to the web client.
                    containerParams.width = width
                    containerParams.height = height
                    webView.setBackgroundColor(ContextCompat.getColor(webView.context, dialog.backgroundColor))
                    val webParams = webView.layoutParams
                    webParams.width = width
                    webParams.height = height
                    webView.webViewClient = VideoWebViewClient(dialog, width, height, progressContainer)
                    webView.webChromeClient = VideoChromeClient(webView)
                    val settings = webView.settings
                    // The player page needs JavaScript and DOM storage.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webView.loadUrl(dialog.playerLink)

                    playerDialog.setContentView(root)
                    playerDialog.window?.addFlags(67108864)
                    // The show and dismiss listeners are shared objects rather than per-dialog
                    // instances.
                    playerDialog.setOnShowListener(VideoDialogShowListener)
                    playerDialog.setOnDismissListener(VideoDialogDismissListener)
                    playerDialog.show()
                }
            }
        }
        if (viewModel.isBroadcast) {
            trackLinkClick(type, id, url)
        }
    }

    override fun onLinkClick(url: String?, type: MessageModel.Notification.NotificationType?, id: Int?) {
        openLinkInBrowser(url, type, id)
    }

    /**
     * The button position is not used; these clicks are handled like link clicks.
     */
    override fun onButtonClick(position: Int, url: String?, type: MessageModel.Notification.NotificationType?, id: Int?) {
        openLinkInBrowser(url, type, id)
    }

    /**
     * Opens the dialer with the number; no click tracking happens here.
     */
    override fun onPhoneClick(phone: String?, type: MessageModel.Notification.NotificationType?, id: Int?) {
        val ctx = context
        if (ctx != null) {
            val intent = Intent()
            intent.action = "android.intent.action.DIAL"
            intent.data = Uri.parse("tel: $phone")
            ctx.startActivity(intent)
        }
    }

    /**
     * Removes all widgets and reports whether anything was there. Both callers ignore the result.
     */
    private fun clearAdditionalWidgets(): Boolean {
        if (hc_additional_widgets_container.childCount > 0) {
            hc_additional_widgets_container.removeAllViews()
            return true
        }
        return false
    }

    /**
     * Hides the keyboard and the more button, then asks the host to show the chats list or the
     * empty state.
     */
    private fun onHomePressed() {
        context?.let { o.j.a.d.e.q.ChatHelpers.hideKeyboard(it) }
        toolbar_view.setMoreButtonVisible(false)
        if (viewModel.shouldOpenChatsList()) {
            this.listener?.onChatsAvailable()
        } else {
            this.listener?.onChatsEmpty()
        }
    }

    // Sends the text or file shared into the chat from outside
    private fun sendSharedMedia() {
        // Both values are read from the fragment arguments on every call.
        val text = arguments?.getString("media_text")
        val uri = arguments?.getParcelable<Uri>("media_uri")
        // The branch runs when the chat is open or when nothing was shared. Only a closed chat
        // with shared text or a URI reaches the toast.
        if (uri == null && text == null || !chatIsClosed) {
            // When both are present, the text is sent first and the URI waits for a later call.
            if (text != null) {
                viewModel.sendMessage(text)
                // Removing the argument stops the next applyChatState call, which calls this
                // again, from sending it twice.
                arguments?.remove("media_text")
            } else if (uri != null) {
                if (hasStoragePermissions()) {
                    viewModel.sendMessage(fileUri = uri)
                    arguments?.remove("media_uri")
                } else {
                    // Code 2021 makes onRequestPermissionsResult call this method again once
                    // access is granted.
                    requestStoragePermission(2021)
                }
            }
            return
        }
        showToast(R.string.hc_chat_closed)
    }

    private fun setToolbarNumber(number: Int) {
        toolbar_view.setNumber(number)
    }

    /**
     * Runs on each chat update. A status of 5 is treated as closed, and pending shared media is
     * tried again with the new state; a null chat does nothing.
     */
    private fun applyChatState(chat: ChatModel?) {
        if (chat != null) {
            chatIsClosed = chat.status == 5
            setClosedState(chatIsClosed)
            sendSharedMedia()
        }
    }

    /**
     * Online and offline events update one agent's indicator. Typing events refresh the toolbar's
     * typing status through the tracker.
     */
    private fun handleToolbarEvent(event: AgentEvent) {
        when (event.type) {
            AgentEventType.ONLINE -> toolbar_view.setAgentOnline(true, event.agentId)
            AgentEventType.OFFLINE -> toolbar_view.setAgentOnline(false, event.agentId)
            AgentEventType.TYPING -> {
                val tracker = typingTracker
                if (tracker != null) {
                    val user = event.typingUser
                    // Events pass only after onCustomerLoaded has filled typingIds, and never for
                    // an id in that set, so the customer's own typing is skipped.
                    if (user != null && tracker.typingIds.isNotEmpty() && !tracker.typingIds.contains(user.id)) {
                        // Repeat events from the same user push the existing removal back by the
                        // full timeout instead of adding another.
                        val runnable = tracker.removals[user.id]
                        if (runnable != null) {
                            tracker.handler.removeCallbacks(runnable)
                            tracker.handler.postDelayed(runnable, tracker.timeout)
                        } else {
                            // Removes the user from the typing list once the delay passes
                            val remover = tracker.TypingRemover(user)
                            tracker.removals[user.id] = remover
                            tracker.handler.postDelayed(remover, tracker.timeout)
                            tracker.users.add(user)
                        }
                        val typingListener = tracker.listener
                        val typingText = tracker.agentTypingText
                        // The cast matches the ChatTypingCallback the tracker was built with in
                        // onViewCreated.
                        val toolbar = (typingListener as ChatTypingCallback).screen.toolbar_view
                        toolbar?.setTypingStatus(typingText)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Starts a download through the shared downloader. flag is passed on unchanged.
     */
    internal fun downloadFile(message: MessageModel, flag: Boolean) {
        val file = message.file
        // The URL is taken from the file first, then previewUrl, then text. Nothing is downloaded
        // if all are null.
        val url = file?.path ?: message.previewUrl ?: message.text
        if (url != null) {
            // Without a file name, the last path segment is used, for example a/b/report.pdf
            // becomes report.pdf.
            val name = file?.name ?: url.substringAfterLast("/")
            downloadManager.download(url, name, flag)
        }
    }

    /**
     * Synchronized on the fragment, so only one UI event is handled at a time.
     */
    @Synchronized
    private fun handleUiEvent(event: ChatUiEvent) {
        when (event) {
            is ChatUiEvent.TeamOnline -> setOfflineMode(true)
            is ChatUiEvent.TeamOffline -> setOfflineMode(false)
            is ChatUiEvent.ShowRating -> toggleAdditionalWidget(true)
            is ChatUiEvent.HideRating -> {
                toggleAdditionalWidget(false)
                // After the rating widget is hidden, the offline card is restored if the team is
                // offline.
                setOfflineMode(viewModel.isTeamOnline())
            }
            is ChatUiEvent.NavigateHome -> onHomePressed()
            is ChatUiEvent.Error -> {
                // Only these two error keys show a message; other errors are dropped.
                when (event.message) {
                    "error_file_size" -> showToast(R.string.hc_error_file_size)
                    "error_open_file" -> showToast(R.string.hc_error_file_cant_open)
                }
            }
            is ChatUiEvent.ChatStarted -> {
                toolbar_view.let {
                    it.setHomeButtonVisible(true)
                    it.setMoreButtonEnabled(true)
                }
                // Once a chat starts, attachments depend only on whether uploads are allowed.
                buttonAttachments.visibleIf(viewModel.isFileUploadAllowed())
            }
            is ChatUiEvent.ShowDorveNo -> showDorveNoForm()
            is ChatUiEvent.ShowWelcomeForm -> toggleWelcomeForm(true)
            is ChatUiEvent.HideWelcomeForm -> toggleWelcomeForm(false)
            is ChatUiEvent.ClearAndReload -> viewModel.loadMessages(0)
            is ChatUiEvent.ChatStatusChanged -> viewModel.launch { LoadChatInfoCoroutine(viewModel, viewModel.chatId).invokeSuspend() }
            else -> {}
        }
    }

    /**
     * Applies pushed, updated and removed messages to the adapter.
     */
    private fun handleMessageEvent(event: MessageEvent) {
        when (event) {
            is MessageEvent.Pushed -> {
                this.chatAdapter?.submitMessages(event.messages)
                // A pushed message marks messages as read and posts a scroll to the top.
                viewModel.markMessagesRead()
                messages_list.post(MessagePushedRunnable(this))
            }
            is MessageEvent.Updated -> {
                this.chatAdapter?.submitMessages(event.messages)
            }
            is MessageEvent.Removed -> {
                val adapter = this.chatAdapter
                if (adapter != null) {
                    // Only the first message of a removal event is removed.
                    val message = event.messages.first()
                    var position = adapter.indexOfMessage(message, adapter.messages)
                    if (position >= 0 && position < adapter.itemCount) {
                        adapter.messages.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // After the row is removed, the items at the removed index and the one
                        // before it are refreshed on a copy of the list, which is then applied.
                        val items = ArrayList(adapter.messages)
                        adapter.updateItemAt(position, items)
                        position--
                        adapter.updateItemAt(position, items)
                        adapter.applyItems(items)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Each runnable is posted to the list's queue so it runs after the current layout pass. States
     * with other tags are ignored.
     */
    private fun handlePaginationState(state: LoadingState) {
        if (state.tag == "messages") {
            when (state.status) {
                LoadingState.Status.RUNNING -> messages_list.post(PageLoadingRunnable(this))
                LoadingState.Status.SUCCESS -> messages_list.post(PageLoadedRunnable(this))
                LoadingState.Status.FAILED -> messages_list.post(PageErrorRunnable(this))
                else -> {}
            }
        }
    }

    /**
     * Opens a remote file with a MIME type worked out from the URL; a null URL does nothing.
     */
    internal fun openFile(url: String?) {
        if (url != null) {
            context?.let { o.j.a.d.e.q.ChatHelpers.openFile(it, Uri.parse(url), mimeType = o.j.a.d.e.q.ChatHelpers.getMimeType(url)) }
        }
    }

    /**
     * Switches the toolbar from the plain title to the agents row. A null list keeps the agents
     * already set but still refreshes the names text.
     */
    private fun updateToolbarAgents(agents: List<ChatUser>?) {
        val toolbar = toolbar_view
        toolbar.findViewById<LinearLayout>(R.id.agents_container).visible()
        toolbar.findViewById<AppCompatTextView>(R.id.info_text).visible()
        toolbar.findViewById<AppCompatTextView>(R.id.toolbar_title).gone()
        if (agents != null) {
            toolbar.findViewById<HCAgentsView>(R.id.agents).setAgents(agents)
        }
        val agentsNames = toolbar.findViewById<HCAgentsView>(R.id.agents).agentsNames
        toolbar.findViewById<AppCompatTextView>(R.id.info_text).text = agentsNames
        toolbar.agentsText = agentsNames
    }

    // The customer's own typing events are ignored
    private fun onCustomerLoaded(loaded: Boolean) {
        // Runs once the view model reports the customer as loaded; false does nothing.
        if (loaded) {
            val tracker = typingTracker
            if (tracker != null) {
                // If the customer is still null, id 0 is added. typingIds then becomes non-empty,
                // which lets typing events through.
                val ids = intArrayOf(viewModel.customer?.id ?: 0)
                tracker.typingIds.addAll(ids.toList())
            }
        }
    }

    /**
     * Appends new messages to the end of the list, which the reversed layout shows above the older
     * ones.
     */
    private fun updateMessages(messages: List<MessageModel>) {
        val adapter = this.chatAdapter
        if (adapter != null) {
            val oldItems = adapter.messages
            // oldItems is the adapter's own list, so the diff has to be computed before that list
            // is cleared below.
            val diff = DiffUtil.calculateDiff(MessagesDiffCallback(oldItems, oldItems + messages))
            val items = ArrayList(adapter.messages)
            // The insert position is the old size; with 20 shown and 5 new, the item at 20 is
            // refreshed against the combined list.
            val insertPosition = items.size
            items.addAll(messages)
            adapter.updateItemAt(insertPosition, items)
            adapter.messages.clear()
            adapter.messages.addAll(items)
            // The adapter already holds the combined list when the diff is dispatched, so
            // notifications match its contents.
            diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }

    /**
     * Works on a copy of the adapter's list and applies it in one step, leaving the live list
     * untouched while it loops.
     */
    private fun markMessagesAsRead(ids: List<Int>) {
        val adapter = this.chatAdapter
        if (adapter != null) {
            val messages = ArrayList(adapter.messages)
            val size = messages.size
            for (index in 0 until size) {
                val message = messages[index]
                if (ids.contains(message.id)) {
                    messages.removeAt(index)
                    val readMessage = MessageModel(message)
                    // A new MessageModel is built from the old one with read set, and placed at
                    // the same index, so list order is unchanged.
                    readMessage.read = true
                    messages.add(index, readMessage)
                }
            }
            adapter.applyItems(messages)
        }
    }

    /**
     * Opens the menu when permissions are granted; otherwise it asks first with code 2020.
     */
    private fun onAttachmentsClicked() {
        if (this.hasStoragePermissions()) {
            showAttachmentsMenu()
        } else {
            this.requestStoragePermission(2020)
        }
    }

    /**
     * Clears the shared picker selection before every open, so picks from an earlier session are
     * not returned.
     */
    private fun openFilePicker() {
        val bundle = Bundle()
        PickerManager.selectedPhotos.clear()
        PickerManager.selectedDocs.clear()
        PickerManager.selectedFiles.clear()
        PickerManager.maxCount = -1
        PickerManager.maxCount = 1
        val callback: Callback<Boolean?> = FilePickerCallback(this)
        bundle.putInt("EXTRA_PICKER_TYPE", 18)
        val ctx = context ?: return
        // Runtime permissions exist from API 23, write storage only up to API 28. Otherwise, the
        // picker opens without a check.
        if (Build.VERSION.SDK_INT in 23..28 &&
            ContextCompat.checkSelfPermission(ctx, WRITE) != PackageManager.PERMISSION_GRANTED
        ) {
            // The callback gets an error instead of the picker opening.
            callback.onError("no permissions")
        } else {
            val intent = Intent(activity, FilePickerActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(
                intent,
                REQUEST_PICKER_FILES,
                ActivityOptions.makeCustomAnimation(ctx, R.anim.anim_hc_enter_from_right, R.anim.anim_hc_none)
                    .toBundle()
            )
            // Success is reported once the picker activity has been started, not when a file is
            // chosen.
            callback.onSuccess(true)
        }
    }

    /**
     * Same flow as openFilePicker, with a different picker type and the image request code.
     */
    private fun openImagePicker() {
        val bundle = Bundle()
        PickerManager.selectedPhotos.clear()
        PickerManager.selectedDocs.clear()
        PickerManager.selectedFiles.clear()
        PickerManager.maxCount = -1
        PickerManager.maxCount = 1
        val callback: Callback<Boolean?> = ImagePickerCallback(this)
        bundle.putInt("EXTRA_PICKER_TYPE", 17)
        val ctx = context ?: return
        if (Build.VERSION.SDK_INT in 23..28 &&
            ContextCompat.checkSelfPermission(ctx, WRITE) != PackageManager.PERMISSION_GRANTED
        ) {
            callback.onError("no permissions")
        } else {
            val intent = Intent(activity, FilePickerActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(
                intent,
                REQUEST_PICKER_IMAGE,
                ActivityOptions.makeCustomAnimation(ctx, R.anim.anim_hc_enter_from_right, R.anim.anim_hc_none)
                    .toBundle()
            )
            callback.onSuccess(true)
        }
    }

    /**
     * Sends the trimmed input and clears the field; empty input is stopped by the send button
     * being disabled.
     */
    private fun sendMessage() {
        val text = edtMsg.text?.toString()?.trim()?.toString()
        if (text != null) {
            viewModel.sendMessage(text)
            edtMsg.text?.clear()
        }
    }

    /**
     * END_CHAT is added only when the chat is enabled. The listener receives this fragment so it
     * can open the end-chat dialog.
     */
    internal fun showChatMenu() {
        val builder = BottomMenu.Config.Builder()
        val ctx = context
        builder.title = ctx?.getString(R.string.hc_picker_title)
        val isChatEnabled = viewModel.isChatEnabled
        val items = ArrayList<MenuItem>()
        if (isChatEnabled) {
            items.add(MenuItem.of(MenuItem.Action.END_CHAT))
        }
        builder.items(items)
        val config = builder.build()
        o.j.a.d.e.q.ChatHelpers.showBottomMenu(context, config, viewModel.options.theme, ChatMenuListener(this))
    }

    /**
     * Asks for confirmation before ending the chat; the confirm listener receives this fragment.
     */
    internal fun showEndChatDialog() {
        val ctx = context ?: return
        ConfirmDialog(
            ctx,
            getString(R.string.hc_end_chat_dialog_title),
            getString(R.string.hc_end_chat_dialog_message),
            getString(R.string.hc_end_chat_dialog_ok),
            getString(R.string.hc_end_chat_dialog_cancel),
            EndChatConfirmListener(this)
        ).show()
    }

    interface ChatNavigationListener {
        fun onCloseChat()
        fun onOpenChatsList()
    }

    /**
     * Host callbacks. The onStartChat parameters mirror the argument keys that onCreate reads,
     * such as chat id, agents, closed, tablet, broadcast and unread count.
     */
    interface ChatListener {
        fun onStartChat(chatId: Int?, agents: Set<Int>, isClosed: Boolean, isTablet: Boolean, isBroadcastChat: Boolean,
                        notifyOnClose: Boolean, startMessageUri: Uri?, startMessageText: String?, removeOldFragment: Boolean,
                        unreadChatsCount: Int)
        fun onChatsAvailable()
        fun onChatsEmpty()
    }
}
