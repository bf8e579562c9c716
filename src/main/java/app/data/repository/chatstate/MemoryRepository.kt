/*
 * Holds chat flags in memory only, so they are lost when the process ends. Several setters are
 * second names that write the same field, and agents accumulate across putAgents calls.
 */
package app.data.repository.chatstate

import app.chat.model.CustomerModel

/**
 * Chat state that lives as long as the process: the application settings last received and the
 * agents known to the app.
 */
class MemoryRepository {

    /**
     * Public and also written by setSessionActive; both change the same flag.
     */
    var teamOnline = true
    var hasNewChats = false

    private var chatEnabled = true
    private var hasChats = false
    private var blocked = false
    private var displayName: String? = null
    private var waitingMessageEnabled = true
    private var waitingMessage: String? = null
    private var endChatEnabled = true
    private val agents = mutableMapOf<Int, CustomerModel>()

    /**
     * Whether the support team is online, as the application data reported it.
     */
    fun isSessionActive() = teamOnline

    fun setSessionActive(online: Boolean) {
        teamOnline = online
    }

    fun isChatEnabled() = chatEnabled

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    /**
     * Alias of setChatEnabled; likewise setHasAgentChats, setAwaitingAgent, setChatScreen and
     * setChatReady write hasChats, blocked, displayName and endChatEnabled.
     */
    fun setChatOpen(visible: Boolean) = setChatEnabled(visible)

    /**
     * Whether the customer has chats, so that the chats list has something to show.
     */
    fun isSupportEnabled() = hasChats

    fun setAgentJoined(hasChats: Boolean) {
        this.hasChats = hasChats
    }

    fun setHasAgentChats(hasChats: Boolean) = setAgentJoined(hasChats)

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun setAwaitingAgent(blocked: Boolean) = setBlocked(blocked)

    /**
     * Forgets what belonged to the signed-out customer.
     */
    fun resetAwaitingState() {
        // Team status, the chat flags and the agents are kept; only the blocked and has-chats
        // flags go back to their defaults.
        blocked = false
        hasChats = false
    }

    fun getSupportTeamName() = displayName

    fun setDisplayName(name: String) {
        displayName = name
    }

    fun setChatScreen(name: String) = setDisplayName(name)

    fun setTyping(enabled: Boolean) {
        waitingMessageEnabled = enabled
    }

    fun setWaitingMessage(message: String) {
        waitingMessage = message
    }

    fun setEndChatEnabled(enabled: Boolean) {
        endChatEnabled = enabled
    }

    fun setChatReady(enabled: Boolean) = setEndChatEnabled(enabled)

    fun putAgents(agents: Map<Int, CustomerModel>) {
        // Merges: an id already present is replaced, and ids missing from the new map stay.
        this.agents.putAll(agents)
    }

    fun customers() = agents.values.toList()

    /**
     * An unknown id gives a new CustomerModel carrying only that id; it is not stored, so later
     * calls build another one.
     */
    fun getCustomerById(id: Int) = agents[id] ?: CustomerModel().apply { this.id = id }
}
