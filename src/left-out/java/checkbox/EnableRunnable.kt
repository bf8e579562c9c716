package checkbox

import com.synevik.library.utils.views.HCSmoothCheckBox

/**
 * Enable runnable: sets [HCSmoothCheckBox.drawEnabled] and repaints the smooth check box.
 */
internal class EnableRunnable(
    /**
     * The instance of smooth check box
     */
    internal val checkBox: HCSmoothCheckBox
) : Runnable {
    /**
     * postInvalidate lets this run off the UI thread; the redraw follows on it.
     */
    override fun run() {
        checkBox.drawEnabled = true
        checkBox.postInvalidate()
    }
}
