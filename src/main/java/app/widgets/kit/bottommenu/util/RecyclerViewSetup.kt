/*
 * A single extension that switches off the list's nested scrolling.
 */
package app.widgets.kit.bottommenu.util

import androidx.recyclerview.widget.RecyclerView

/**
 * For a list inside a scrolling screen: the outer view does the scrolling.
 */
fun RecyclerView.setupRecyclerView() {
    isNestedScrollingEnabled = false
}
