/*
 * Koin definition that builds a SecureGsonRepository from the SharedPreferences registered under
 * the "secure" qualifier and the Gson instance resolved from the same scope.
 */
package app.di

import android.content.SharedPreferences
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import app.auth.token.SecureGsonRepository
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Provides [SecureGsonRepository] built on the secure preferences.
 **/
internal object SecureStoragePrefsDefinition : Function2<Scope, DefinitionParameters, SecureGsonRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecureGsonRepository {
        // These are the same qualified preferences used by SecureRepositoryDefinition.
        return SecureGsonRepository(
            scope.get<SharedPreferences>(named("secure")),
            scope.get<Gson>()
        )
    }
}
