/*
 * Reports to a listener when the user starts and stops typing, and when the text turns blank or
 * non-blank. Each edit cancels the pending IdleCheck and posts it again after delayMillis, so the
 * idle check runs only after a quiet spell. IdleCheck reads lastEditTime, delayMillis and typing
 * from this watcher and clears typing itself. While edits keep coming, the typing state is sent
 * again every timeoutMillis minus 500 ms.
 */
package app.text.debounce

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher

//region Classes

class DebouncedTextWatcher(
    val delayMillis: Long = 1000L,
    private val timeoutMillis: Long = 2000L,
    val listener: Listener
) : TextWatcher {

    //region Vars

    private val handler = Handler()
    private val idleRunnable = IdleCheck(this)

    var lastEditTime = 0L
    private var lastNotifyTime = 0L
    private var isEmpty = true
    var typing = false

    //endregion

    init {
        // Sends the starting empty state as soon as the watcher is built.
        listener.onInputStateChanged(isEmpty)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        handler.removeCallbacks(idleRunnable)
    }

    override fun afterTextChanged(s: Editable) {

        if (s.toString().isNotEmpty() && !typing) {
            listener.onTypingChanged(true)
        }

        // while typing continues, the typing state is re-sent shortly before the timeout runs out
        if (!typing) {
            lastNotifyTime = System.currentTimeMillis()
        }
        // With the 2000 ms default, an edit 1600 ms after the last notice sends typing again and
        // restarts the count.
        if (System.currentTimeMillis() > lastNotifyTime + timeoutMillis - 500) {
            lastNotifyTime = System.currentTimeMillis()
            listener.onTypingChanged(true)
        }

        typing = true
        lastEditTime = System.currentTimeMillis()
        handler.postDelayed(idleRunnable, delayMillis)

        if (s.isBlank() && !isEmpty) {
            isEmpty = true
            listener.onInputStateChanged(isEmpty)
        } else if (s.isNotBlank() && isEmpty) {
            isEmpty = false
            listener.onInputStateChanged(isEmpty)
        }
    }

    //region CLASSES

    interface Listener {

        fun onTypingChanged(typing: Boolean)

        fun onInputStateChanged(isEmpty: Boolean)
    }
    //endregion
}

//endregion
