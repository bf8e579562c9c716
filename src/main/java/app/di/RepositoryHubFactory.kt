package app.di

import app.repository.ChatRepository
import app.data.remote.RemoteRepository
import app.data.repository.local.user.ClientRepository
import app.data.repository.local.domain.DomainRepository
import app.data.repository.local.settings.AdvancedSettingsRepository
import app.data.repository.local.settings.SettingsRepository
import app.auth.token.SecureRepository
import app.data.repository.chatstate.MemoryRepository
import app.data.repository.StorageRepository
import app.socket.listeners.SocketRepository
import kotlin.jvm.functions.Function10
import messages.send.MessagesSender

/**
 * Builder of the [ChatRepository].
 */
internal abstract class RepositoryHubFactory : Function10<
    DomainRepository,
    RemoteRepository,
    SecureRepository,
    ClientRepository,
    SettingsRepository,
    AdvancedSettingsRepository,
    SocketRepository,
    MemoryRepository,
    MessagesSender,
    StorageRepository,
    ChatRepository>
