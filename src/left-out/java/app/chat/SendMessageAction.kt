package app.chat

class SendMessageAction(
    private val screen: LinkOpener,
    private val text: String,
    private val token: String
) :
    () -> Unit {
    override fun invoke() {
        // Sends the captured text and token with the flag set to false.
        val downloadManager = screen.getDownloadManager()
        downloadManager.send(text, token, false)
    }

}
