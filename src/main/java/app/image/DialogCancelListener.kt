package app.image

import android.content.DialogInterface
import app.callback.ResultCallback

/**
 * Reports a cancelled dialog to [callback] with an empty result.
 */
class DialogCancelListener(val callback: ResultCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // A cancel carries no result, so the callback always receives null.
        callback.onResult(null)
    }
}
