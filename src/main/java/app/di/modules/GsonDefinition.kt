package app.di.modules

import o.q.a.annotations.FieldAnnotationFilter
import com.google.gson.Gson

/**
 * Starts from a default Gson, adds an exclusion strategy and keeps null fields in output.
 */
object GsonDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, Gson?> {
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): Gson {
        return Gson()
            .newBuilder()
            .setExclusionStrategies(FieldAnnotationFilter())
            .serializeNulls()
            .create()
    }

}
