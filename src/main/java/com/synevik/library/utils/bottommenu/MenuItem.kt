/*
 * Each Action supplies a default icon and title, and of() copies them into a new item. The fields
 * stay mutable, so a caller can override them or set a text title or item id afterwards. A null in
 * an Action means it has no default for that part.
 */
package com.synevik.library.utils.bottommenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.synevik.library.R

/**
 * One row of the bottom menu: an icon and a title, each from resources or, for the title, as text.
 */
class MenuItem(
    var action: Action = Action.EMPTY,
    @DrawableRes var iconRes: Int? = null,
    @StringRes var titleRes: Int? = null,
    var title: String? = null,
    var itemId: Int? = null
) {

    enum class Action(@DrawableRes val iconRes: Int?, @StringRes val titleRes: Int?) {
        OPEN_IMAGE_PICKER(R.drawable.ic_add_img, R.string.hc_menu_image),
        OPEN_FILE_PICKER(R.drawable.ic_hc_attach_file, R.string.hc_menu_file),
        END_CHAT(R.drawable.ic_hc_close, R.string.hc_end_chat_dialog_ok),
        OPEN_LINK(null, R.string.hc_menu_open_link),
        OPEN_KNOWLEDGE_BASE_ARTICLE(null, R.string.hc_read_article),
        OPEN_ORIGINAL_IMAGE_LINK(null, R.string.hc_menu_open_link),
        PREVIEW_IMAGE(null, R.string.hc_menu_preview),
        PREVIEW_FILE(null, R.string.hc_menu_preview),
        DOWNLOAD_FILE(null, R.string.hc_download_ok),
        /**
         * Has neither an icon nor a title; it is the default action of a new item.
         */
        EMPTY(null, null)
    }

    companion object {
        /**
         * Leaves title and itemId null.
         */
        fun of(action: Action) = MenuItem(action, action.iconRes, action.titleRes)
    }
}
