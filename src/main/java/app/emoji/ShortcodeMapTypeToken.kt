/*
 * Captures Map<String, String> so that Gson can read a JSON object into string pairs.
 */
package app.emoji

import com.google.gson.reflect.TypeToken

class ShortcodeMapTypeToken : TypeToken<Map<String, String>>()
