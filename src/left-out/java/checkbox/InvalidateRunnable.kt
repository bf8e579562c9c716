package checkbox

import com.synevik.library.utils.views.HCSmoothCheckBox

/**
 * Invalidate runnable: repaints the smooth check box.
 */
internal class InvalidateRunnable(
    /**
     * The instance of smooth check box
     */
    internal val checkBox: HCSmoothCheckBox
) : Runnable {
    /**
     * postInvalidate allows calling this from a non-UI thread.
     */
    override fun run() {
        checkBox.postInvalidate()
    }
}
