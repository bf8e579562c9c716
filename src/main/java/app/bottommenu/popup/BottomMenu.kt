/*
 * Builds the whole sheet once, in init. Config picks the rows: either the items given, or actions
 * derived from a message type. Each row is a themed text view. show() opens the sheet and sets the
 * shared isShown flag, which the sheet's dismiss listener clears. The static show() skips a null
 * context.
 */
package app.bottommenu.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import android.content.res.ColorStateList
import app.chat.message.model.ContentType
import app.ui.sheet.ExpandedBottomSheet
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.utils.bottommenu.MenuItem
import common.util.DialogUtils

/**
 * A bottom sheet with an optional title over one row per menu item. A tap reports the row's
 * position and action, then closes the sheet.
 */
class BottomMenu(context: Context, config: Config, theme: HCTheme, listener: Listener) {

    /**
     * Created before init runs, so row() can take its context from the sheet.
     */
    private val sheet = ExpandedBottomSheet(context)

    interface Listener {
        fun onItemClick(position: Int, action: MenuItem.Action)
    }

    class Config private constructor(builder: Builder) {
        val title = builder.title
        /**
         * Given items win; messageType is used only when items was never set.
         */
        val items: List<MenuItem> = builder.items ?: itemsFor(builder.messageType)

        class Builder {
            var title: String? = null
            /**
             * Without items, the menu offers the actions that fit this kind of message.
             */
            var messageType: ContentType? = null
            var items: List<MenuItem>? = null
                private set

            fun items(items: List<MenuItem>) = apply { this.items = items }

            fun build() = Config(this)
        }

        /**
         * Checks run in this order, so a type answering to more than one kind gets the first
         * match's actions; a null or other type gives an empty menu.
         */
        private fun itemsFor(type: ContentType?): List<MenuItem> = when {
            type == null -> emptyList()
            type.isImage() -> listOf(MenuItem.Action.PREVIEW_IMAGE, MenuItem.Action.OPEN_ORIGINAL_IMAGE_LINK, MenuItem.Action.DOWNLOAD_FILE)
            type.isFile() -> listOf(MenuItem.Action.PREVIEW_FILE, MenuItem.Action.DOWNLOAD_FILE)
            type.isKnowledgeBase() -> listOf(MenuItem.Action.OPEN_KNOWLEDGE_BASE_ARTICLE)
            type.isVideo() -> listOf(MenuItem.Action.OPEN_LINK)
            else -> emptyList()
        }.map { MenuItem.of(it) }
    }

    init {
        val area = theme.messageArea
        val padding = DialogUtils.dpToPx(context, 16)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(DialogUtils.getColor(context, area.messageMenuBackgroundColor))
            // Half the row padding above and below the list, e.g. 8dp around rows padded by 16dp.
            setPadding(0, padding / 2, 0, padding / 2)
        }
        config.title?.let {
            content.addView(row(it, DialogUtils.getColor(context, area.messageMenuSummaryTextColor), padding).apply {
                // The title may run to three lines; item rows have no line limit.
                maxLines = 3
            })
        }
        val textColor = DialogUtils.getColor(context, area.messageMenuTextColor)
        val iconColor = ColorStateList.valueOf(DialogUtils.getColor(context, area.messageMenuIconColor))
        // position counts item rows only, from zero, so the title row never shifts it.
        config.items.forEachIndexed { position, item ->
            val title = item.title ?: item.titleRes?.let { context.getString(it) }
            content.addView(row(title, textColor, padding).apply {
                item.iconRes?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                compoundDrawablePadding = padding
                TextViewCompat.setCompoundDrawableTintList(this, iconColor)
                setOnClickListener {
                    // The listener hears the tap before the sheet closes.
                    listener.onItemClick(position, item.action)
                    sheet.dismiss()
                }
            })
        }
        sheet.setContentView(content)
        // Runs on every dismissal, including the one a row tap triggers, so isShown is false again
        // once the sheet is gone.
        sheet.setOnDismissListener { isShown = false }
    }

    private fun row(text: String?, color: Int, padding: Int) = AppCompatTextView(sheet.context).apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
    }

    fun show() {
        isShown = true
        sheet.show()
    }

    companion object {
        /**
         * True while a menu is on screen, so a second long press opens no second menu.
         */
        var isShown = false

        fun show(context: Context?, config: Config, theme: HCTheme, listener: Listener) {
            // A null context opens nothing and leaves isShown unchanged.
            context ?: return
            BottomMenu(context, config, theme, listener).show()
        }
    }
}
