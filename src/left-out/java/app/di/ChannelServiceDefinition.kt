package app.di

import com.synevik.library.presentation.screens.channel.ChannelRepository
import app.repository.ChatRepository
import app.resources.dimen.config.ClientConfig
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [ChannelRepository] class.
 */
internal object ChannelServiceDefinition : Function2<Scope, DefinitionParameters, ChannelRepository> {

    /**
     * It also needs ClientConfig from the scope, so ClientConfigFactory's output must be
     * registered before this is resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelRepository {
        return ChannelRepository(
            context = scope.androidContext(),
            chatRepository = scope.get<ChatRepository>(),
            config = scope.get<ClientConfig>(),
        )
    }
}
