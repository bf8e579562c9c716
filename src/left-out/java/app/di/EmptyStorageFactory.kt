package app.di

import app.data.repository.chatstate.ChatStateStoreImpl

/**
 * Builds a fresh store on each call, with no dependencies.
 */
internal val EmptyStorageFactory: () -> ChatStateStoreImpl = { ChatStateStoreImpl() }
