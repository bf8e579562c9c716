/*
 * Gives each subclass a compiled pattern for :name: shortcodes that captures the name.
 */
package app.emoji

import java.util.regex.Pattern

abstract class EmojiBase {
    val shortcodePattern = Pattern.compile(":(\\w+):")
}
