package app.chat

import app.resources.dimen2.AppStrings

class CopiedToastAction(private val screen: LinkOpener) : () -> Unit {
    /**
     * Shows the copied notice through the screen's error-message display.
     */
    override fun invoke() {
        screen.showErrorMessage(AppStrings.hc_copied)
    }

}
