/*
 * This is a Gson exclusion strategy that drops every field carrying RuntimeFieldMarker wherever it
 * is registered, and never excludes whole classes.
 */
package o.q.a.annotations

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class FieldAnnotationFilter : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(RuntimeFieldMarker::class.java) != null
    }

    override fun shouldSkipClass(type: Class<*>?): Boolean {
        return false
    }
}
