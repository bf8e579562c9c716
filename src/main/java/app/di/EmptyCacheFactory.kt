/*
 * Koin definition that constructs a new MemoryRepository per invocation, with no dependencies.
 */
package app.di

import app.data.repository.chatstate.MemoryRepository
import org.koin.core.definition.Definition

internal val EmptyCacheFactory: Definition<MemoryRepository> = { MemoryRepository() }
