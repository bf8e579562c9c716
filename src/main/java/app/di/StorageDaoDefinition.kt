/*
 * Wraps a given HcSdkDatabase in a DatabaseHolder. Unlike DaoProviderDefinition, it takes the
 * database directly rather than from a Koin scope.
 */
package app.di

import app.data.repo.DatabaseHolder
import com.synevik.library.repository.storage.database.HcSdkDatabase
import kotlin.jvm.functions.Function1

/**
 * Wraps the [HcSdkDatabase] in a [DatabaseHolder].
 */
internal object StorageDaoDefinition : Function1<HcSdkDatabase, DatabaseHolder> {

    override fun invoke(db: HcSdkDatabase): DatabaseHolder {
        return DatabaseHolder(db)
    }
}
