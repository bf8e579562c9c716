/*
 * Runnable posted for the first loading status. It only turns the adapter's progress on.
 */
package app.chats.list

internal class ScrollToTopTask(private val fragment: ChatsListFragment) : Runnable {
    override fun run() { fragment.chatsAdapter.setProgressVisible(true) }
}
