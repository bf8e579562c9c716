/*
 * Holds one HcSdkDatabase instance as a read-only property.
 */
package app.data.repo

import com.synevik.library.repository.storage.database.HcSdkDatabase

class DatabaseHolder(
    val database: HcSdkDatabase
)
