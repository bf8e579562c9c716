/*
 * Koin definition that builds a CoreSession from the Android context and the ChatRepository
 * resolved from the scope. The definition parameters are not read.
 */
package app.di

import com.synevik.library.core.CoreSession
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [CoreSession] class.
 */
internal object CoreServiceDefinition : Function2<Scope, DefinitionParameters, CoreSession> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoreSession {
        val context = scope.androidContext()
        val chatRepository = scope.get<ChatRepository>()
        // The arguments are positional, so they must match CoreSession's constructor order:
        // context first, then the repository.
        return CoreSession(context, chatRepository)
    }
}
