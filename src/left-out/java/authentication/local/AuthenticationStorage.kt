package authentication.local

import base.storage.AppStorage

/**
 * Groups the local data source with AppStorage, whose prefs logout clears.
 */
interface AuthenticationStorage : AppStorage {
  val localDataSource: AuthenticationLocalDataSource
}
