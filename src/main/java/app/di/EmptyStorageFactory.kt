/*
 * Plain no-argument factory returning a new MemoryRepository on every call, independent of Koin.
 */
package app.di

import app.data.repository.chatstate.MemoryRepository

internal val EmptyStorageFactory: () -> MemoryRepository = { MemoryRepository() }
