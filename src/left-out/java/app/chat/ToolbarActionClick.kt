package app.chat

import com.synevik.library.utils.views.toolbar.HCToolbarView

class ToolbarActionClick(
    private val view: HCToolbarView,
    private val owner: LinkOpener
) : () -> Unit {

    /**
     * The keyboard is hidden before the chat menu is shown.
     */
    override fun invoke() {
        val context = view.context
        context.safeHideSoftInputFromWindow()
        owner.showChatMenu()
    }

}
