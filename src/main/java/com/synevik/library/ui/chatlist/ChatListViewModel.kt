/*
 * A view model holding a live list of Department values for a chat list.
 */
package com.synevik.library.ui.chatlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.synevik.library.viewmodel.BaseViewModel2
import app.chat.ui.Department
import app.repository.ChatRepository

@Suppress("JAVA_CLASS_ON_COMPANION")
internal class ChatListViewModel(
    context: Context,
    repository: ChatRepository
) : BaseViewModel2(context, repository) {

    /**
     * Holds null until a caller sets or posts a list.
     */
    val chats = MutableLiveData<List<Department>>()

}
