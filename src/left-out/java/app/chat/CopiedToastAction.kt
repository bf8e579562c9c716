package app.chat

import com.synevik.library.R.string as AppStrings

class CopiedToastAction(private val screen: LinkOpener) : () -> Unit {
    /**
     * Shows the copied notice through the screen's error-message display.
     */
    override fun invoke() {
        screen.showErrorMessage(AppStrings.hc_copied)
    }

}
