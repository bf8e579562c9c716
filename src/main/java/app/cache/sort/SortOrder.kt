/*
 * Pairs each sort choice with an optional comparator; NONE carries none.
 */
package app.cache.sort

import app.chat.attachment.CacheEntry

enum class SortOrder(val comparator: Comparator<CacheEntry>?) {
    NONE(null),
    BY_NAME(NameComparator()),
}
