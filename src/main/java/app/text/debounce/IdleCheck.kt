package app.text.debounce

/** Ends the typing state once no edit has happened within the watcher's delay. */
class IdleCheck(
    private val owner: DebouncedTextWatcher
) : Runnable {
    override fun run() {
        // The check allows 500 ms of slack, so a run slightly before the full delay still ends
        // typing.
        if (System.currentTimeMillis() > owner.lastEditTime + owner.delayMillis - 500) {
            owner.typing = false
            owner.listener.onTypingChanged(owner.typing)
        }
    }
}
