/*
 * Two thin helpers: getFont forwards to the loadFont extension, and childrenOf returns the group's
 * children as a lazy sequence read in index order.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FontRes
import androidx.core.view.children
import app.bottommenu.util.loadFont

/**
 * Font and child-view lookups for the rating widgets.
 */
object ViewExtensions {

  fun getFont(context: Context, @FontRes font: Int): Typeface? = context.loadFont(font)

  fun childrenOf(group: ViewGroup): Sequence<View> = group.children
}
