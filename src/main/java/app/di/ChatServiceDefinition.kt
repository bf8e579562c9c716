/*
 * Koin definition that builds a ChatSocket from the Android context and the scope's
 * ChatRepository. No definition parameters are used.
 */
package app.di

import com.synevik.library.ui.chat.ChatSocket
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the [ChatSocket] class.
 */
internal object ChatServiceDefinition : Function2<Scope, DefinitionParameters, ChatSocket> {

    /**
     * Resolution fails here if no ChatRepository can be obtained from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatSocket {
        return ChatSocket(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
