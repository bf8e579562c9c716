/*
 * Koin definition that builds a SecurePreferencesRepository from the SharedPreferences registered
 * under the "secure" qualifier. The parameters argument is never read, so every resolution takes
 * the same path.
 */
package app.di

import android.content.SharedPreferences
import app.data.storage.prefs.domain.SecurePreferencesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * A repository of secured data.
 */
internal object SecureRepositoryDefinition : Function2<Scope, DefinitionParameters, SecurePreferencesRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecurePreferencesRepository {
        return SecurePreferencesRepository(
            scope.get<SharedPreferences>(named("secure"))
        )
    }
}
