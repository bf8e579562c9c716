package app.chat

import app.chat.model.ChatConnectionState
import app.chat.model.ConnectionStatus
import com.synevik.library.ui.screens.chat.ChannelRepository

internal class LoadChatInfoCoroutine constructor(val viewModel: ChannelRepository, val chatId: Int) {

    suspend fun invokeSuspend() {
        try {
            val chatInfo = viewModel.repository.loadChatInfo(chatId, viewModel.isCustomer)
            viewModel.chatInfo = chatInfo
            viewModel.title = viewModel.chatInfo?.title

            val agentIds = chatInfo.agentIds
            // Cleared before refilling so a null agent list leaves it empty instead of keeping the
            // previous chat's agents.
            viewModel.agentIds.clear()
            if (agentIds != null) {
                viewModel.agentIds.addAll(agentIds)
            }

            val connectionState = ChatConnectionState()
            // A null chatInfo or null online flag counts as OFFLINE.
            connectionState.status = if (viewModel.chatInfo?.online == true) ConnectionStatus.ONLINE else ConnectionStatus.OFFLINE
            viewModel.connectionState.value = connectionState
            viewModel.chatInfoData.value = viewModel.chatInfo
            // Both LiveData updates above use setValue, so this must run on the main thread;
            // agents alone is posted asynchronously.
            viewModel.agents.postValue(viewModel.mapAgents(chatInfo.agentIds.toSet()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
