/*
 * Room database base class whose dao is supplied by Room's implementation.
 */
package com.synevik.library.repository.storage.database

import androidx.room.RoomDatabase
import app.data.model.DataSource

abstract class HcSdkDatabase : RoomDatabase() {
    abstract val dao: DataSource
}
