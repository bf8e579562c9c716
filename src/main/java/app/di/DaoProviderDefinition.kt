/*
 * Koin definition that resolves the HcSdkDatabase from the scope and wraps it in a DatabaseHolder.
 * StorageDaoDefinition does the same wrapping for a database passed in directly.
 */
package app.di

import app.data.repo.DatabaseHolder
import com.synevik.library.repository.storage.database.HcSdkDatabase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of the [DatabaseHolder] class.
 */
internal object DaoProviderDefinition : Function2<Scope, DefinitionParameters, DatabaseHolder> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DatabaseHolder {
        // This may trigger the database's own definition, for example SdkDatabaseDefinition.
        val database = scope.get<HcSdkDatabase>()
        return DatabaseHolder(database = database)
    }
}
