/*
 * Provides a new Gson per call, started from default settings, that writes null fields instead of
 * omitting them and skips fields rejected by FieldAnnotationFilter.
 */
package app.di.modules

import o.q.a.annotations.FieldAnnotationFilter
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GsonDefinition : Function2<Scope, DefinitionParameters, Gson?> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gson {
        return Gson()
            .newBuilder()
            .setExclusionStrategies(FieldAnnotationFilter())
            .serializeNulls()
            .create()
    }

}
