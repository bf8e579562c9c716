package messages.send

import kotlinx.coroutines.coroutineScope

/**
 * Every 200 ms, if there is a network connection and [MessagesSender.pendingMessages] is not empty,
 * hands the first pending message to [MessagesSender.sendData] and removes it from the list.
 */
suspend fun waitForNetwork(sender: MessagesSender) {
    coroutineScope {
        startNetworkListener(0, 200) {
            // Hands over only one message per tick, so draining 10 pending messages takes about 2
            // seconds.
            if (sender.hasNetworkConnection() && sender.pendingMessages.isNotEmpty()) {
                sender.sendData(sender.pendingMessages[0])
                // The message is removed only after sendData returns, so a throw leaves it
                // pending.
                sender.pendingMessages.removeAt(0)
            }
        }
    }
}
