/*
 * Loads a chat's details from the repository and pushes them into the view model. It stores the
 * chat info and replaces the agent id list, then sets the connection state, chat and toolbar
 * agents in that order.
 */
package app.chat

import app.chat.model.ChatConnectionState
import app.chat.model.ConnectionStatus
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel

internal class LoadChatInfoCoroutine constructor(val viewModel: ChatViewModel, val chatId: Int) {

    suspend fun invokeSuspend() {
        try {
            // If loadChat throws, none of the view model fields below are touched; the exception
            // is only printed.
            val chatInfo = viewModel.repository.loadChat(chatId, viewModel.isBroadcast)
            viewModel.chatInfo = chatInfo

            val agentIds = chatInfo.communicatedAgents
            // Cleared before refilling so the previous chat's agents are not kept.
            viewModel.agentIds.clear()
            viewModel.agentIds.addAll(agentIds)

            val connectionState = ChatConnectionState()
            // Follows the support team's online state.
            connectionState.status = if (viewModel.isTeamOnline()) ConnectionStatus.ONLINE else ConnectionStatus.OFFLINE
            viewModel.connectionState.value = connectionState
            viewModel.chat.value = viewModel.chatInfo
            // mapAgents reads agentIds, so this must run after the refill above; unlike the two
            // assignments before it, this one posts the value.
            viewModel.toolbarAgents.postValue(viewModel.mapAgents(viewModel.agentIds))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
