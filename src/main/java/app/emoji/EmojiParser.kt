/*
 * Turns :shortcode: text into emoji characters and looks up Emoji records from state held in a
 * shared singleton. replaceShortcodes walks the regex matches and swaps each one for the string
 * that ShortcodeTransform returns, and ShortcodeTransform gets that string from findEmoji.
 * findEmoji first tries emojiTable and builds a fresh Emoji with its decimal HTML. It then tries
 * the emojiByShortcode map, and last it searches the aliases of every entry in emojis. This code
 * only reads the three collections, so lookups find nothing until they are filled.
 */
package app.emoji

import java.util.Locale

object EmojiParser : EmojiBase() {

    val emojiTable = EmojiTable()
    val emojis = ArrayList<Emoji>()
    var emojiByShortcode: MutableMap<String, Emoji> = HashMap()


    object ShortcodeTransform : (MatchResult) -> String {

        override fun invoke(match: MatchResult): String {
            // Group 1 is the text between the colons, without the colons. A name that findEmoji
            // cannot resolve yields an empty string, so that shortcode is removed from the output.
            val emojiKey: String? = match.groups[1]?.value
            val emoji = findEmoji(emojiKey)
            return emoji?.emoji ?: ""
        }
    }

    fun replaceShortcodes(text: String?): String? {
        if (text == null) return null
        var endMatchIndex = 0
        // \S+ is greedy and accepts colons. ":a: :b:" has a space in it and matches twice, but
        // ":a::b:" matches once, with group "a::b".
        val shortcodeRegex = ":(\\S+):".toRegex()
        shortcodeRegex.find(text)?.let { result ->
            val len = text.length
            val sb = StringBuilder(len)
            var match: MatchResult = result
            do {
                // Copies the plain text between the previous match and this one. For "hi :smile:
                // x" the first pass appends "hi ", then the emoji, and sets endMatchIndex to 10.
                sb.append(text, endMatchIndex, match.range.first)
                sb.append(ShortcodeTransform(match))
                endMatchIndex = match.range.last + 1
                match = match.next() ?: break
            } while (endMatchIndex < len)
            // Appends the text after the last match, which is " x" in that example; this step is
            // skipped when a match ends the text.
            if (endMatchIndex < len) {
                sb.append(text, endMatchIndex, len)
            }
            return sb.toString()
        }
        // With no match at all, the input string is returned unchanged.
        return text
    }

    fun findEmoji(unicode: String?): Emoji? {
        unicode ?: return null

        // A table hit returns a new Emoji on every call, with only emoji and decimalSurrogateHtml
        // set.
        emojiTable.textToEmoji[unicode]?.let { entry ->
            return Emoji().also { emoji ->
                emoji.emoji = entry
                val charArray = entry.toCharArray()
                val decimalHtml = StringBuilder()
                var index = 0
                while (index < charArray.size) {
                    // At the high half of a pair, codePointAt reads the whole pair. Because index
                    // then moves on by only one char, the next step reads the low half alone; that
                    // value falls in 55296 to 57343 and is skipped, so each pair is written once.
                    val codePoint = entry.codePointAt(index)
                    // Code points up to 128 are copied as the characters themselves, not as
                    // entities.
                    if (codePoint <= 128) {
                        decimalHtml.appendCodePoint(codePoint)
                    } else if (codePoint > 128 && (codePoint < 159 || 55296 <= codePoint && codePoint <= 57343)) {
                        // Control characters and lone surrogate halves are skipped
                    } else {
                        // Written as a pair of decimal surrogate entities
                        val codePoint2 = codePoint - 65536
                        // For example, 128512 - 65536 = 62976. Dividing by 1024 gives 61, so 55296
                        // + 61 = 55357, and the remainder 512 gives 56320 + 512 = 56832. The
                        // output is "&#55357;&#56832;".
                        val charAt1 = Math.floor((codePoint2 / 1024).toDouble()) + 55296
                        val charAt2 = (codePoint2 % 1024 + 56320).toDouble()
                        decimalHtml.append("&#")
                        decimalHtml.append(String.format(Locale.ENGLISH, "%.0f", charAt1))
                        decimalHtml.append(";&#")
                        decimalHtml.append(String.format(Locale.ENGLISH, "%.0f", charAt2))
                        decimalHtml.append(";")
                    }
                    index++
                }
                emoji.decimalSurrogateHtml = decimalHtml.toString()
            }
        }
        var emoji = emojiByShortcode[unicode]
        if (emoji == null) {
            emoji = emojiByShortcode[""]
        }
        if (emoji != null) {
            return emoji
        }
        // In this last step the input must contain a :name: form. Its name is checked against each
        // Emoji's aliases, and the first holder in list order wins.
        val matcher = shortcodePattern.matcher(unicode)
        if (matcher.find()) {
            val shortCode: String = matcher.group(1) ?: ""
            emojis.find { it.aliases.contains(shortCode) }?.let {
                return it
            }
        }
        return null
    }
}
