/*
 * Builds a Room HcSdkDatabase, either in memory or as a file on disk. Both invoke and
 * createDatabase lead to the same builder code.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.synevik.library.repository.storage.database.HcSdkDatabase
import kotlin.jvm.functions.Function2

/**
 * Provides [HcSdkDatabase] that can be memory or SQLite based.
 */
internal object SdkDatabaseProvider : Function2<Application, Boolean, HcSdkDatabase> {

    /**
     * This only forwards to createDatabase, so changes belong there.
     */
    override fun invoke(application: Application, useInMemory: Boolean): HcSdkDatabase {
        return createDatabase(application, useInMemory)
    }

    fun createDatabase(application: Application, isMemory: Boolean): HcSdkDatabase {
        // With true, the data lives only as long as the process. With false, the data is stored in
        // a named database file.
        val builder = if (isMemory) {
            Room.inMemoryDatabaseBuilder(application, HcSdkDatabase::class.java)
        } else {
            // The file is named "hc.sdk.database", so its data survives process restarts.
            Room.databaseBuilder(
                application,
                HcSdkDatabase::class.java,
                "hc.sdk.database",
            )
        }
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when no migration
        // path fits a schema version change, losing the stored data rather than throwing.
        return builder
            .fallbackToDestructiveMigration()
            .build()
    }
}
