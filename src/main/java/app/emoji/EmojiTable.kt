/*
 * Holds a map from text to emoji strings that keeps insertion order; findEmoji checks it first.
 */
package app.emoji

import java.util.LinkedHashMap

class EmojiTable {
    val textToEmoji: MutableMap<String, String> = LinkedHashMap()
}
