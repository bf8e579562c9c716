/*
 * An auto-complete field that tells an optional listener when Back is released while the input
 * method is active.
 */
package com.zenronix.zenronix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.AutoCompleteTextView

class KeyboardEditText : AutoCompleteTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var listener: BackKeyListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {

        // Only the release is checked, so one Back press notifies the listener once, not twice.
        val backPressed =
            event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP

        if (backPressed) {
            listener?.onKeyBack(this)
        }

        // After notifying, the event is still dispatched normally, so the listener cannot consume
        // Back.
        return dispatchKeyEvent(event)
    }

    interface BackKeyListener {
        fun onKeyBack(view: KeyboardEditText)
    }

}
