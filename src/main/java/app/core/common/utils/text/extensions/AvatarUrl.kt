/*
 * A blank or null avatar gives null; otherwise size 64 turns img.png into img.png?size=64, while a
 * size of 0 or below leaves the address unchanged.
 */
package app.core.common.utils.text.extensions

import android.net.Uri

/**
 * The address an avatar is loaded from, or null when there is none; a [size] above 0 asks for an
 * image of that many pixels a side.
 */
fun buildAvatarUrl(size: Int, avatar: String?): String? = avatar?.takeIf { it.isNotBlank() }?.let {
    if (size > 0) Uri.parse(it).buildUpon().appendQueryParameter("size", size.toString()).build().toString() else it
}
