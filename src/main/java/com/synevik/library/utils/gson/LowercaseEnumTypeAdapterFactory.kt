/*
 * Gson factory that writes any enum as the lowercase (Locale.US) form of its toString() and reads
 * it back through a map from that string to the constant. The map is built once each time create
 * runs for an enum type. For other types create returns null, so Gson uses its other adapters.
 */
package com.synevik.library.utils.gson

import com.google.gson.Gson

import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.util.Locale

class LowercaseEnumTypeAdapterFactory : TypeAdapterFactory {
	override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
		val rawType = type.rawType as? Class<*>
		if (rawType == null || !rawType.isEnum) {
			return null
		}

		// Example: a constant whose toString() is "ACTIVE" becomes the key "active"; if two
		// constants lowercase to the same key, associateBy keeps the last one.
		val nameToConstant: Map<String, Any?> =
				rawType.enumConstants?.associateBy { it.toString().toLowerCase(Locale.US) } ?: mapOf()

		return object : TypeAdapter<T>() {
			@Throws(IOException::class)
			override fun write(writer: JsonWriter, value: T) {
				if (value == null)
					writer.nullValue()
				else
					writer.value(value.toString().toLowerCase(Locale.US))
			}

			@Suppress("UNCHECKED_CAST")
			@Throws(IOException::class)
			override fun read(reader: com.google.gson.stream.JsonReader): T? {
				if (reader.peek() === com.google.gson.stream.JsonToken.NULL) {
					reader.nextNull()
					return null
				} else {
					// The lookup is exact, so an unknown string or "ACTIVE" in uppercase yields
					// null instead of throwing.
					return nameToConstant[reader.nextString()] as T?
				}
			}
		}
	}
}
