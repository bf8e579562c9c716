/*
 * Hosts the chat list and chat screens and decides which one to show from the launching intent and
 * the saved customer state. It stays on a progress placeholder until the SDK reports READY, either
 * through the state broadcast or the check in onResume. At that point it builds a ChatScreenState
 * via openChatFromIntent and adds the list and chat fragments. Receivers are registered in
 * onResume and removed in onPause, and onPause also records the top fragment tag and clears the
 * remembered chat id when the chat was not in front.
 */
package com.synevik.library.ui.screens.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.core.SyneVik
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.R
import chat.ui.base.ChatBaseActivity
import com.synevik.library.ui.screens.chat.ChatFragment
import app.chats.list.ChatsListFragment
import o.j.a.d.e.q.ChatHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SyneVikMainActivity : ChatBaseActivity(R.layout.activity_hc_chat),
    ChatsListFragment.Listener, ChatFragment.ChatListener {

    private val viewModel: MainScreenViewModel by viewModel()

    /**
     * Reacts only to READY; any other state or a missing extra leaves the placeholder showing.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getSerializableExtra("HC_STATE_TYPE") as SyneVik.State?

            when (state) {
                SyneVik.State.READY -> reloadOnState(this@SyneVikMainActivity)
            }


        }
    }

    /**
     * Closes the activity when a local broadcast carries type "close"; other types are ignored.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("type")) {
                "close" -> finish()
            }
        }
    }

    private fun reloadOnState(activity: SyneVikMainActivity) {
        activity.showChatsIfEmpty()
    }

    private fun openChatFromIntent(
        intent: Intent?
    ) {
        // Bundle.getInt returns 0 for a missing key, so an intent without "id" gives 0 and is then
        // treated as no requested chat.
        val chatId = intent?.extras?.getInt("id")
        val isBroadcast = intent?.extras?.getBoolean("isBroadcast")

        // Non-positive ids mean that no particular chat was requested
        val validChatId = if (chatId != null && chatId <= 0) null else chatId
        val repository = viewModel.repository
        // Without a user no chat id is kept, so the chat screen opens with -1. With a user, a
        // missing id falls back to the last chat, for example id 0 with lastChatId 12 opens chat
        // 12.
        val chatScreenState: MainScreenViewModel.ChatScreenState =
            if (repository.customerRepository.getUser() == null) {
                MainScreenViewModel.ChatScreenState(viewModel.isSupportAvailable(), null, false)
            } else {
                val canGoBack = viewModel.isSupportAvailable()
                MainScreenViewModel.ChatScreenState(
                    canGoBack,
                    validChatId ?: repository.customerRepository.lastChatId,
                    isBroadcast ?: repository.customerRepository.lastChatBroadcast
                )
            }

        // A chat fragment already present means the activity is re-routing through onNewIntent
        // rather than building its first screen.
        val isFragment = supportFragmentManager.findFragmentByTag(
                "HcChatFragment"
        )
        if (isFragment == null) {

            val openedFromChat = chatScreenState.canGoBack

            if (supportFragmentManager.findFragmentByTag("HCChatsListFragment") == null) {
                ChatHelpers.addFragment(
                        supportFragmentManager,
                        R.id.fragment_container,
                        ChatsListFragment(),
                        "HCChatsListFragment",
                        R.anim.anim_hc_fade_in,
                        R.anim.anim_hc_fade_out
                )
            }
            // If support is unavailable the chat is always opened, even without an id. If support
            // is available it opens only for a non-negative id, so a null id leaves the user on
            // the list.
            if (!openedFromChat || chatScreenState.chatId?.let { it >= 0 } == true) {
                onStartChat(
                        chatId = chatScreenState.chatId,
                        isBroadcastChat = chatScreenState.isBroadcast,
                        notifyOnClose = openedFromChat,
                        removeOldFragment = false
                )
            }

        } else {
            // Pops the current chat before adding the new one so two chat fragments do not stack.
            supportFragmentManager.popBackStack()
            onStartChat(
                    chatId = chatScreenState.chatId,
                    isBroadcastChat = chatScreenState.isBroadcast,
                    notifyOnClose = true,
                    removeOldFragment = false
            )
        }
    }

    /**
     * The empty check makes repeated READY broadcasts and onResume calls harmless after the first
     * screen has been added.
     */
    private fun showChatsIfEmpty() {
        val needShowChats = supportFragmentManager.fragments.isEmpty()
        if (needShowChats) {
            findViewById<PlaceholderView>(R.id.placeholder).toggleProgress(false)
            openChatFromIntent(intent)
        }
    }

    override fun onChatsEmpty() {
        finish()
    }

    /**
     * The list reports chats and the activity reuses back handling, which pops to the list or
     * finishes.
     */
    override fun onChatsAvailable() {
        onBackPressed()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_hc_none, R.anim.anim_hc_slide_out_bottom)
    }

    /**
     * Pops only when more than one entry exists and support is available; otherwise leaving the
     * chat closes the whole activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1 && viewModel.isSupportAvailable()) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val placeholderView = findViewById<PlaceholderView>(R.id.placeholder)
        placeholderView.toggleProgress(true)

        val theme = viewModel.options.theme
        window.decorView.setBackgroundColor(ChatHelpers.getColor(this, theme.chatArea.backgroundColor))
        window.navigationBarColor = ChatHelpers.getColor(this, theme.messageArea.backgroundColor)

        placeholderView.setProgressColor(ChatHelpers.getColor(this, theme.chatArea.progressViewsColor))
        placeholderView.setPlaceholderColor(
                ChatHelpers.getContrastColor(ChatHelpers.getColor(this, theme.messageArea.backgroundColor))
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openChatFromIntent(intent)
    }

    override fun onStartChat(
            chatId: Int?,
            agents: Set<Int>,
            isClosed: Boolean,
            isTablet: Boolean,
            isBroadcastChat: Boolean,
            notifyOnClose: Boolean,
            startMessageUri: Uri?,
            startMessageText: String?,
            removeOldFragment: Boolean,
            unreadChatsCount: Int
    ) {
        val fragment = ChatFragment()
        // A null chatId is sent as -1. The notifyOnClose value travels under the
        // "is_user_have_chats" key.
        fragment.arguments = bundleOf(
                "chat_id" to (chatId ?: -1),
                "agents" to agents,
                "is_closed" to isClosed,
                "is_tablet" to false,
                "is_broadcast_chat" to isBroadcastChat,
                "is_user_have_chats" to notifyOnClose,
                "media_uri" to null,
                "media_text" to null,
                "unread_chats_count" to unreadChatsCount
        )
        ChatHelpers.addFragment(
                supportFragmentManager,
                R.id.fragment_container,
                fragment,
                "HcChatFragment",
                if (removeOldFragment) R.anim.anim_hc_enter_from_right else R.anim.anim_hc_fade_in,
                R.anim.anim_hc_exit_to_right
        )

    }

    override fun onResume() {
        super.onResume()
        viewModel.repository.resume()
        // The state receiver is registered on the context while the close receiver uses
        // LocalBroadcastManager, so the same split must be undone in onPause.
        registerReceiver(stateReceiver, IntentFilter("HC_STATE"))
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, IntentFilter("HC_BROADCAST"))
        // Covers a READY state that was reached while paused, when no broadcast could be received.
        if (SyneVik.getState().isReady()) {
            showChatsIfEmpty()
        }
    }

    override fun onPause() {
        super.onPause()
        // Glide's tag is skipped so its helper fragment is never stored as the screen. An empty
        // list stores "HCChatsListFragment".
        val lastFragment = supportFragmentManager
            .fragments
            .filter { it.tag != "com.bumptech.glide.manager" } //Workaround for Glide
            .lastOrNull()
            ?.tag ?: "HCChatsListFragment"

        val repository = viewModel.repository
        repository.customerRepository.lastFragmentTag = lastFragment
        // Forgets the last chat unless it was on top, so the next intent without an id does not
        // reopen a chat the user had left.
        if (lastFragment != "HcChatFragment") {
            repository.customerRepository.lastChatId = null
        }
        unregisterReceiver(stateReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
    }
}
