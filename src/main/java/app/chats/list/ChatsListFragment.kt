/*
 * Shows a paginated list of chats in a RecyclerView and keeps it in step with a ChatSocket view
 * model. onViewCreated calls setupToolbar, which builds the toolbar, adapter, dividers and scroll
 * listener, and then requests the first page. Later pages come through ChatsScrollListener, which
 * writes its offset into the same shared query object. Loaded pages are merged into the adapter by
 * chatId, while live chat events insert, update or remove single rows. Loading states drive the
 * placeholder and the adapter's progress, and taps reach the host through Listener, which is set
 * only while the fragment is attached to a context that implements it.
 */
package app.chats.list

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import app.chat.model.ChatListItem
import com.synevik.chat.list.ChatListAdapter
import app.bottommenu.util.hideAnimated
import app.bottommenu.util.isViewVisible
import app.bottommenu.util.showAnimated
import app.bottommenu.util.dpToPixels
import app.bottommenu.util.dpToPx
import app.bottommenu.util.plain
import app.bottommenu.util.resolveColor
import app.bottommenu.util.sendEvent
import app.bottommenu.util.tintColor
import decoration.DividerItemDecoration
import decoration.EdgeItemDecoration
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.chat.ChatSocket
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.utils.views.toolbar.HCToolbarView
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ChatsListFragment : BaseFragment(R.layout.fragment_hc_chats) {
    private var lastRefreshTime: Long = 0L
    /**
     * Set in onAttach and cleared in onDetach. Callers use a safe call, so taps while detached do
     * nothing.
     */
    internal var listener: Listener? = null

    /**
     * Resolved through Koin on first access and reused after that. The lazy takes no lock.
     */
    internal val viewModel: ChatSocket by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ChatSocket::class, null, null)
    }

    /**
     * Calls requireView on first use for each view, so it must not be touched before the view
     * exists. It is first read in setupToolbar, from onViewCreated.
     */
    private var cachedScrollListener: ChatsScrollListener? = null
    private val scrollListener: ChatsScrollListener
        get() = cachedScrollListener ?: run {
        val recycler = requireView().findViewById<RecyclerView>(R.id.chats_list)
        // This cast only succeeds once setupToolbar has installed the LinearLayoutManager, so the
        // listener must not be read before that.
        val lm = recycler.layoutManager as LinearLayoutManager
        ChatsScrollListener(this, lm).also { cachedScrollListener = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached listener means the next view gets a fresh one, bound to its own
        // layout manager rather than to the destroyed view's.
        cachedScrollListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onLoadingState(loadingState: LoadingState) {
        super.onLoadingState(loadingState)
        // Shifts the status ordinal by one, so the enum's first constant is 1, the second 2 and
        // the third 3. Any further constant matches no branch.
        when (loadingState.status.ordinal + 1) {
            1 -> if ("chats" == loadingState.tag) {
                requireView().findViewById<PlaceholderView>(R.id.placeholder)
                        .toggleProgress(true)
                val adapter = chatsAdapter
                // The size is read before clear so that notifyItemRangeRemoved reports every
                // dropped row. For example, 25 items give a removed range starting at 0 with count
                // 25.
                val size = adapter.chatItems.size
                adapter.chatItems.clear()
                adapter.notifyItemRangeRemoved(0, size)
                // Resets the listener's paging counters so that paging starts again against the
                // now empty list.
                scrollListener.currentPage = 0
                scrollListener.previousTotalItemCount = 0
                scrollListener.loading = true
            }
            2 -> if ("chats" == loadingState.tag) {
                requireView().findViewById<PlaceholderView>(R.id.placeholder)
                        .toggleProgress(false)
                // Reveals the list with a 220 ms animation once loading ends.
                requireView().findViewById<RecyclerView>(R.id.chats_list).showAnimated(220L)
            }
            3 -> if ("chats" == loadingState.tag) {
                requireView().findViewById<PlaceholderView>(R.id.placeholder)
                        .showPlaceholderTextRes(R.string.hc_error_handler_unknown)
            }
        }
    }

    override fun setupToolbar() {
        // A null team name falls back to the placeholder string; otherwise the name is formatted
        // into the caption.
        val supportTeam = viewModel.repository.memoryRepository.getSupportTeamName()
        val supportCaption: String = if (supportTeam == null) {
            (getString(R.string.hc_support_team_placeholder))
        } else {
            (getString(R.string.hc_support_team, supportTeam))
        }
        requireView().findViewById<HCToolbarView>(R.id.toolbar_view).apply {
            setTheme(viewModel.options.theme)
            setTitle(supportCaption)
            setCloseButtonListener(CloseButtonAction(this@ChatsListFragment))
            setHomeButtonVisible(false)
        }
        requireView().findViewById<PlaceholderView>(R.id.placeholder)
                .hideProgress()
        requireView().findViewById<AppCompatImageButton>(R.id.create_chat)
                .setOnClickListener {
                    // Asks the host for a new chat and leaves every other onStartChat argument at
                    // its default.
                    listener?.onStartChat(newChat = true)
                }

        requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).setOnClickListener {
            // The tap scrolls up after scrollToTop's 300 ms delay, and the indicator hides itself
            // within 100 ms.
            scrollToTop()
            requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).hideAnimated(100L)
        }

        // Without an attached context the method stops here, before the list gets its layout
        // manager, adapter, decorations or scroll listener.
        val ctx = context ?: return
        val theme = viewModel.options.theme
        val fabTintColor = ctx.resolveColor(theme.mainColor)
        val screenBackgroundRgb = ctx.resolveColor(theme.messageArea.backgroundColor)
        val screenBackgroundPlain = screenBackgroundRgb.plain()
        // An alpha of 90 out of 255 leaves the colour about 35% opaque. It is applied to the plain
        // colour, not to the resolved one.
        val screenBackgroundFaded = ColorUtils.setAlphaComponent(screenBackgroundPlain, 90)
        val titleOnMainRgb = fabTintColor.plain()
        val avatarColor = theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor
                ?.let { ctx.resolveColor(it) } ?: fabTintColor
        val progressColor = ctx.resolveColor(theme.chatArea.progressViewsColor)

        val themeModel = ChatListAdapter.ThemeModel(
                avatarSize = ctx.dpToPx(60),
                primaryText = fabTintColor,
                secondaryText = titleOnMainRgb,
                unreadBackground = screenBackgroundPlain,
                unreadBadgeBackground = screenBackgroundFaded,
                unreadBadgeText = screenBackgroundPlain,
                readBadgeText = screenBackgroundFaded,
                avatarBackground = avatarColor,
                progressViewColor = progressColor,
                backgroundColor = screenBackgroundRgb
        )

        requireView().findViewById<RecyclerView>(R.id.chats_list).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // ChatsAdapterCallback routes chat taps from the adapter to the host listener.
            val listAdapter = ChatListAdapter(context, themeModel, ChatsAdapterCallback(this@ChatsListFragment))
            adapter = listAdapter

            val divId = R.drawable.divider_hc_horizontal_full
            // An alpha of 20 out of 255 makes the divider tint about 8% opaque.
            val color = ColorUtils.setAlphaComponent(screenBackgroundPlain, 20)
            val left = context.dpToPx(74)

            // In left-to-right layouts the 74 dp inset goes at the start, and in right-to-left
            // layouts at the end. For example, LTR gives insetStart 74 dp and insetEnd 0.
            val itemDecoration = resources.getBoolean(R.bool.hc_ltr).let { ltr ->
                ContextCompat.getDrawable(context, divId)?.let {
                    DividerItemDecoration(
                            divider = it,
                            insetStart = if (ltr) left else 0,
                            insetEnd = if (ltr) 0 else left,
                            tintColor = color,
                            skipFilter = null
                    ).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                }
            }
            // If the divider drawable cannot be loaded, the list has no divider.
            itemDecoration?.let { addItemDecoration(it) }

            // This is the first read of scrollListener. Its getter casts the layout manager, so it
            // has to come after the layout manager is set above.
            addOnScrollListener(scrollListener)
            // The posted placeholder tasks invalidate item decorations after they change the
            // adapter's progress state.
            addItemDecoration(EdgeItemDecoration(listAdapter, false, true))
        }
    }

    override fun observeData() {
        // Bound to viewLifecycleOwner rather than to the fragment, so each binding follows the
        // current view's lifecycle.
        viewModel.chatsList.observe(viewLifecycleOwner, this::applyChats)
        viewModel.chatUpdates.observe(viewLifecycleOwner, this::handleChatEvent)
        viewModel.loadingState.observe(viewLifecycleOwner, this::onLoadingState)
        // loadingState and loadingEvents both carry LoadingState. The first drives the placeholder
        // and resets the list; the second drives the adapter's progress.
        viewModel.loadingEvents.observe(viewLifecycleOwner, this::handleLoadingState)
        viewModel.refreshEvents.observe(viewLifecycleOwner, this::setRefreshing)
    }


    override fun applyTheme() {
        val ctx = context ?: return
        val theme = viewModel.options.theme
        val fabTintColor = ctx.resolveColor(theme.mainColor)
        val fabTintColorRgb = fabTintColor.tintColor()

        // Builds a rectangle with a 60 dp corner radius, a solid colour and a ripple in the tinted
        // main colour.
        val fabBackground = top.defaults.drawabletoolbox.DrawableBuilder().apply {
            rectangle()
            cornerRadius(ctx.dpToPx(60))
            solidColor(ctx.resolveColor(theme.chatArea.fabDownBackgroundColor))
            ripple(true)
            rippleColor(fabTintColorRgb)
        }.build()

        requireView().findViewById<ImageButton>(R.id.create_chat).background = fabBackground
        // The same button is looked up again as an AppCompatImageButton to tint its icon.
        requireView().findViewById<AppCompatImageButton>(R.id.create_chat).setColorFilter(fabTintColorRgb)

        requireView().findViewById<RecyclerView>(R.id.chats_list).apply {
            setBackgroundColor(ctx.resolveColor(theme.chatArea.backgroundColor))
        }

        requireView().findViewById<PlaceholderView>(R.id.placeholder).apply {
            setProgressColor(ctx.resolveColor(theme.chatArea.progressViewsColor))
            setPlaceholderColor(ctx.resolveColor(theme.messageArea.backgroundColor).plain())
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        val repository = viewModel.repository
        // Reload from the first page
        if (repository.socketRepository.messagingSocket?.connected() != true && repository.getCustomer() != null) {
            val pagination = viewModel.query
            // Resets the shared query to offset 0. ChatsScrollListener writes later offsets into
            // this same object.
            pagination.offset = 0
            viewModel.loadChats(pagination)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context.sendEvent(SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.CHATS_LIST)
        // setupToolbar runs before the load, so the adapter that chatsAdapter casts already
        // exists.
        setupToolbar()
        val viewModel = viewModel
        if (viewModel.repository.getCustomer() != null) {
            val pagination = viewModel.query
            pagination.offset = 0
            viewModel.loadChats(pagination)
        }
    }

    /**
     * Each branch posts a task to the list, so the adapter change runs after the current UI-thread
     * work. The first status turns the adapter's progress on; the second and third turn it off and
     * refresh decorations. Other tags are ignored.
     */
    private fun handleLoadingState(loadingState: LoadingState) = when (loadingState.tag) {
        "chats" -> when (loadingState.status.ordinal + 1) {
            1 -> requireView().findViewById<RecyclerView>(R.id.chats_list).post(ScrollToTopTask(this))
            2 -> requireView().findViewById<RecyclerView>(R.id.chats_list).post(PlaceholderHideTask(this))
            3 -> requireView().findViewById<RecyclerView>(R.id.chats_list).post(PlaceholderHideRetryTask(this))
            else -> Unit
        }
        else -> Unit
    }

    private fun applyChats(list: List<ChatListItem>) {
        val chatsAdapter = chatsAdapter
        val array = chatsAdapter.chatItems
        // Existing items come first, and distinctBy keeps the first match per chatId, so a shown
        // chat keeps its current copy. For example, with [A1] shown and [A1', B2] arriving, the
        // result is [A1, B2].
        val chats = array + list
        val newChats = chats.distinctBy { it.chatId }
        chatsAdapter.updateChats(ArrayList(newChats))
    }

    /**
     * Throws if read before setupToolbar has set a ChatListAdapter on the list.
     */
    internal val chatsAdapter: ChatListAdapter
        get() = (requireView().findViewById<RecyclerView>(R.id.chats_list).adapter as ChatListAdapter)

    private fun handleChatEvent(event: Pair<Int, ChatListItem>) {
        // Serialises event handling on the fragment instance.
        synchronized(this) {
            val (type, item) = event
            // Type 0 inserts a chat at the top, 1 updates an existing one and 2 removes it. Any
            // other type is ignored.
            when (type) {
                0 -> {
                    if (!requireView().findViewById<RecyclerView>(R.id.chats_list).isViewVisible()) {
                        requireView().findViewById<RecyclerView>(R.id.chats_list).showAnimated(220L)
                    }

                    val chatsAdapter = chatsAdapter
                    // Copies into a new list before inserting at index 0, so updateChats receives
                    // a list separate from chatItems.
                    val newChats = ArrayList(chatsAdapter.chatItems)
                    newChats.add(0, item)
                    chatsAdapter.updateChats(newChats)

                    // Chats of the current customer jump the list to the top; others go through
                    // onNewChatsArrived. If both ids are null they compare equal, so the list also
                    // scrolls.
                    if (item.customer?.id == viewModel.chatDao?.id) {
                        scrollToTop()
                    } else {
                        onNewChatsArrived()
                    }
                }
                1 -> {
                    chatsAdapter.updateChat(item)

                    if (item.customer?.id == viewModel.chatDao?.id) {
                        scrollToTop()
                    }
                }
                2 -> chatsAdapter.removeChat(item)
            }
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        // Only true triggers a full rebind; false leaves the list as it is.
        if (refreshing) chatsAdapter.notifyDataSetChanged()
    }

    private fun scrollToTop() {
        // The list is looked up again when the 300 ms delay fires. If the view is gone by then,
        // nothing is scrolled.
        requireView().findViewById<RecyclerView>(R.id.chats_list).postDelayed({
            view?.findViewById<RecyclerView>(R.id.chats_list)?.smoothScrollToPosition(0)
        }, 300L)
    }

    private fun onNewChatsArrived() {
        requireView().findViewById<PlaceholderView>(R.id.placeholder).hidePlaceholder()
        val scrollOffset = requireView().findViewById<RecyclerView>(R.id.chats_list).computeVerticalScrollOffset().toFloat()
        // This is 300 dp in pixels, such as 600 px at density 2. An offset of 450 px then scrolls
        // to the top, while 800 px takes the indicator path. Without a context the threshold is 0,
        // so the indicator path is always taken.
        val scrollHeight = context?.dpToPixels(300f) ?: 0f
        if (scrollOffset < scrollHeight) {
            scrollToTop()
        } else {
            // Posted so that the first visible position is read after the current UI-thread work
            // finishes.
            requireView().findViewById<RecyclerView>(R.id.chats_list).post {
                val lm = (requireView().findViewById<RecyclerView>(R.id.chats_list).layoutManager as? LinearLayoutManager)
                val visible = lm?.findFirstVisibleItemPosition() == 0
                // The indicator shows only when row 0 is not the first visible row. It hides after
                // 3 s and is looked up again at that point, so a destroyed view is skipped.
                if (!visible) {
                    requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).showAnimated(100L)
                    requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).postDelayed({
                        view?.findViewById<FrameLayout>(R.id.new_chats_indicator)?.hideAnimated(100L)
                    }, 3000L)
                }
            }
        }
    }

    interface Listener {
        fun onChatsEmpty()
        /**
         * Implemented by the host context. Every parameter has a default, so callers pass only the
         * ones they need, by name.
         */
        fun onStartChat(chatId: Int? = null, userIds: Set<Int> = emptySet(), showKeyboard: Boolean = false,
                        fromPush: Boolean = false, fromList: Boolean = false, newChat: Boolean = false,
                        fileUri: Uri? = null, text: String? = null, clearStack: Boolean = false, position: Int = 0)
    }
}
