/*
 * BaseViewModel2 subclass that passes its context and ChatRepository to the parent. It holds two
 * private LiveData lists of ChatListItem, one for chats and one for closed chats.
 */
package com.synevik.library.ui.chat.list.active

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.chat.model.ChatListItem
import app.repository.ChatRepository
import com.synevik.library.viewmodel.BaseViewModel2

class ConversationLocalSource(context: Context, repository: ChatRepository) : BaseViewModel2(context, repository) {

    private val chatsValueLive = MutableLiveData<ArrayList<ChatListItem>>()
    private val closedChatsValue = MutableLiveData<ArrayList<ChatListItem>>()

}
