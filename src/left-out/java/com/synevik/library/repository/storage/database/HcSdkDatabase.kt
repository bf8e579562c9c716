package com.synevik.library.repository.storage.database

import l.v.RoomDatabase
import app.data.model.DataSource

/**
 * Exposes a single DataSource as its only DAO.
 */
abstract class HcSdkDatabase : RoomDatabase() {
    abstract val dao: DataSource
}
