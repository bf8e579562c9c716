/*
 * Koin definition that creates the HcSdkDatabase through SdkDatabaseProvider, choosing an
 * in-memory or on-disk database from DatabaseConfig.isInMemory.
 */
package app.di

import app.resources.dimen2.DatabaseConfig
import com.synevik.library.repository.storage.database.HcSdkDatabase
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [HcSdkDatabase] class that can be memory or SQLite based.
 */
internal object SdkDatabaseDefinition : Function2<Scope, DefinitionParameters, HcSdkDatabase> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HcSdkDatabase {
        val provider = SdkDatabaseProvider
        val application = scope.androidApplication()
        // Read at resolution time, so the flag's value when Koin builds this definition decides
        // the database kind.
        val isInMemory = DatabaseConfig.isInMemory
        // Calls createDatabase directly instead of invoke. Both produce the same result.
        return provider.createDatabase(application, isInMemory)
    }
}
