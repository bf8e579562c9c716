package app.di.modules

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that always returns the given string.
 */
class TitleProvider(private val value: String) : (Scope, DefinitionParameters) -> String {
    /**
     * Both parameters are ignored; the stored string is returned unchanged.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): String = value
}
