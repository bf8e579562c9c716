/*
 * Koin definition that creates a ChatViewModel from the Android context and from the
 * ChatRepository and ClientConfig resolved from the scope. A ClientConfig, such as one built by
 * ClientConfigFactory, must therefore also be resolvable.
 */
package app.di

import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import app.repository.ChatRepository
import app.resources.dimen.config.ClientConfig
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [ChatViewModel] class.
 */
internal object ChannelServiceDefinition : Function2<Scope, DefinitionParameters, ChatViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatViewModel {
        // The trailing comma after config is allowed in Kotlin argument lists and changes nothing.
        return ChatViewModel(
            context = scope.androidContext(),
            chatRepository = scope.get<ChatRepository>(),
            config = scope.get<ClientConfig>(),
        )
    }
}
