/*
 * Orders cache entries by file name, ignoring case, and places entries with no name ahead of named
 * ones.
 */
package app.cache.sort

import app.chat.attachment.CacheEntry
import java.util.Locale

class NameComparator : Comparator<CacheEntry> {
    override fun compare(o1: CacheEntry, o2: CacheEntry): Int {
        val key1 = o1.fileName
        val key2 = o2.fileName

        // Case-insensitive; entries with a missing name sort first
        return if (key1 != null && key2 != null)
               // Both names are lowercased in the device's default locale, so the order can shift
               // with locale; for example "Report" vs "apple" compares "report" to "apple" and
               // sorts apple first.
               key1.lowercase(Locale.getDefault()).compareTo(key2.lowercase(Locale.getDefault()))
               else if (key1 == null && key2 == null) 0
               else if (key1 == null) -1
               else 1
    }
}
