package app.data.repository

import app.data.repo.DatabaseHolder

/**
 * The library's local storage: its database.
 */
class StorageRepository(val roomRepository: DatabaseHolder)
