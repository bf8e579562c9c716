/*
 * Forwards the toolbar's close tap to the host's onChatsEmpty, if a host is attached.
 */
package app.chats.list

internal class CloseButtonAction(private val fragment: ChatsListFragment) : () -> Unit? {
    override fun invoke() = fragment.listener?.onChatsEmpty()
}
