/*
 * Captures the List<Emoji> type so that Gson can read a JSON array into Emoji objects.
 */
package app.emoji

import com.google.gson.reflect.TypeToken

class EmojiListTypeToken : TypeToken<List<Emoji>>()
