package app.chat

import com.synevik.library.R.string as AppStrings
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class CopiedToastAction(private val screen: LinkOpener) : () -> Unit {
    /**
     * Shows the copied notice through the screen's toast.
     */
    override fun invoke() {
        screen.showToast(AppStrings.hc_copied)
    }

}
