package app.chat

class SetLoadingTrueRunnable(private val screen: LinkOpener) : Runnable {

    /**
     * Does nothing while the screen has no messages adapter.
     */
    override fun run() {
        val messagesAdapter = screen.messagesAdapter
        messagesAdapter?.setLoadingMore(true)
    }

}
