package com.synevik.library.utils.gson

import com.google.gson.Gson

import o.j.d.t_2
import o.j.d.u_2
import o.j.d.x.a_2
import o.j.d.y.c

import java.io.IOException
import java.util.Locale

/**
 * Enums are written and read as their toString() lowercased with Locale.US, so the result does not
 * vary with the device locale.
 */
class LowercaseEnumTypeAdapterFactory : u_2 {
	override fun <T : Any?> b(gson: Gson, type: a_2<T>): t_2<T>? {
		val rawType = type.rawType as? Class<*>
		// Returning null leaves non-enum types to other factories.
		if (rawType == null || !rawType.isEnum) {
			return null
		}

		val nameToConstant: Map<String, Any?> =
				rawType.enumConstants?.associateBy { it.toString().toLowerCase(Locale.US) } ?: mapOf()

		return object : t_2<T>() {
			@Throws(IOException::class)
			override fun b(writer: c, value: T) {
				if (value == null)
					writer.v()
				else
					writer.a0(value.toString().toLowerCase(Locale.US))
			}

			@Suppress("UNCHECKED_CAST")
			@Throws(IOException::class)
			override fun a(reader: o.j.d.y.a_2): T? {
				if (reader.p0() === o.j.d.y.b.NULL) {
					reader.c0()
					return null
				} else {
					// Lookup is exact against lowercase keys, so "ACTIVE" or an unknown name
					// yields null rather than an error.
					return nameToConstant[reader.n0()] as T?
				}
			}
		}
	}
}
