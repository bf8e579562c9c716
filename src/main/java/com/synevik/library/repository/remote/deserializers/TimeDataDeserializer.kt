/*
 * Turns a JSON time value into milliseconds, trying several formats in order. First it tries whole
 * seconds, then seconds with three decimals, then three date patterns. When nothing matches, the
 * result keeps timeMilliseconds at 0.
 */
package com.synevik.library.repository.remote.deserializers

import com.synevik.library.repository.models.time.TimeData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import app.bottommenu.util.withoutLocalTime
import java.lang.reflect.Type
import java.util.regex.Pattern

class TimeDataDeserializer : JsonDeserializer<TimeData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) =
        TimeData().apply {
            // A JSON null leaves the time at 0.
            if (json is JsonNull) return@apply

            // An integer string counts as seconds, so "1700000000" becomes 1700000000000.
            val time = json.asString.toLongOrNull()?.times(1000) ?: run {
                //1448117233.516
                if (Pattern.compile("\\d{10}\\.\\d{3}").matcher(json.asString).matches()) {
                    // Dropping the dot turns seconds plus milliseconds into plain milliseconds, so
                    // "1234567890.123" becomes 1234567890123.
                    return@run json.asString.replace(".", "").toLongOrNull() ?: 0L
                }

                val pattern1 = "yyyy-MM-dd HH:mm:ss.SSS"
                val pattern2 = "yyyy-MM-dd HH:mm:ss"
                val pattern3 = "yyyy-MM-dd HH:mm"
                val patternList = listOf(pattern1, pattern2, pattern3)

                // The longest pattern comes first, and only a positive result is accepted.
                patternList.forEach { pattern ->
                    val differentTime = json.asString.withoutLocalTime(pattern)
                    if (differentTime > 0L) {
                        return@run differentTime
                    }
                }

                // Leaves the whole apply block, so the assignment below is skipped.
                return@apply
            }

            timeMilliseconds = time
        }

}
