package authentication.local

import language.local.LocalDataStore

/**
 * Groups the local data source with LocalDataStore, whose prefs logout clears.
 */
interface AuthenticationStorage : LocalDataStore {
  fun getLocalDataSource(): AuthenticationLocalDataSource
}
