/*
 * Koin definition that creates a ConversationRemoteSource from the Android context and the scope's
 * ChatRepository. It mirrors ConversationRepositoryDefinition, which builds the local source.
 */
package app.di

import com.synevik.library.ui.chat.list.closed.ConversationRemoteSource
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for the [ConversationRemoteSource] class.
 */
internal object ConversationServiceDefinition : Function2<Scope, DefinitionParameters, ConversationRemoteSource> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConversationRemoteSource {
        // Both sources receive the ChatRepository that the scope resolves.
        return ConversationRemoteSource(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
