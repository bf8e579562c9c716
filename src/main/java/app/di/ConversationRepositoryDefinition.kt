/*
 * Koin definition that creates a ConversationLocalSource from the Android context and the scope's
 * ChatRepository. It has the same shape as ConversationServiceDefinition, which builds the remote
 * counterpart.
 */
package app.di

import com.synevik.library.ui.chat.list.active.ConversationLocalSource
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for the [ConversationLocalSource] class.
 */
internal object ConversationRepositoryDefinition : Function2<Scope, DefinitionParameters, ConversationLocalSource> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConversationLocalSource {
        // Named arguments keep context and repository matched to the right constructor parameters.
        return ConversationLocalSource(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
