package app.image

import android.content.DialogInterface
import app.callback.ResultCallback

/**
 * Reports a dialog button click to [callback] with an empty result.
 */
class DialogClickListener(val callback: ResultCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every button, whatever its which value, reports null; the click itself carries no
        // result.
        callback.onResult(null)
    }
}
