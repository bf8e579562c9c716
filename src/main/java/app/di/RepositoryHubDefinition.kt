/*
 * Koin definition that assembles the ChatRepository from ten dependencies, each resolved from the
 * same scope by type alone, with no qualifiers. All lookups run before the constructor, so any
 * dependency that cannot be resolved stops construction before a ChatRepository exists. The values
 * are then passed by name, so the order of the lookups below need not match the constructor.
 */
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
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import messages.send.MessagesSender
import org.koin.core.scope.Scope

/**
 * Definition of the [ChatRepository] class.
 */
internal object RepositoryHubDefinition : Function2<Scope, DefinitionParameters, ChatRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatRepository {
        // Lookups run in the order written. A failure here means none of the later dependencies is
        // resolved.
        val domainRepository = scope.get<DomainRepository>()
        val remoteRepository = scope.get<RemoteRepository>()

        val secureRepository = scope.get<SecureRepository>()
        // Passed below as customerRepository, the only argument whose name differs from its
        // variable.
        val clientRepository = scope.get<ClientRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        val advancedSettingsRepository = scope.get<AdvancedSettingsRepository>()

        val socketRepository = scope.get<SocketRepository>()
        val memoryRepository = scope.get<MemoryRepository>()
        // Resolved without a qualifier, unlike the "device" lookup in DeviceCustomerFactory. This
        // takes whichever MessagesSender is registered by type alone.
        val messagesSender = scope.get<MessagesSender>()
        val storageRepository = scope.get<StorageRepository>()
        // Named arguments pair each resolved value with its parameter explicitly.
        return ChatRepository(
            remoteRepository = remoteRepository,
            domainRepository = domainRepository,

            secureRepository = secureRepository,
            customerRepository = clientRepository,

            settingsRepository = settingsRepository,
            storageRepository = storageRepository,

            advancedSettingsRepository = advancedSettingsRepository,
            socketRepository = socketRepository,
            memoryRepository = memoryRepository,
            messagesSender = messagesSender
        )
    }
}
