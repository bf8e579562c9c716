package app.chat.model

/**
 * communicatedAgents keeps insertion order and drops duplicate agent ids.
 */
data class ChatInfo(
        var offset: Int = 0,
        val customer: CustomerModel = CustomerModel(),
        val agentId: Int? = null,
        val muted: Boolean = false,
        val communicatedAgents: MutableSet<Int> = LinkedHashSet()
)
