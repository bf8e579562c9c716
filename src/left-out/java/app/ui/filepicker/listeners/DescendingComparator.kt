/*
 * Orders scored items from highest score to lowest by subtracting scores.
 */
package app.ui.filepicker.listeners

import app.models.media.ScoredItem

object DescendingComparator : Comparator<ScoredItem> {

    override fun compare(o1: ScoredItem, o2: ScoredItem): Int {
        return o2.score - o1.score
    }
}
