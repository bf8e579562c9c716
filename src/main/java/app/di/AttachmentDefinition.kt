/*
 * Koin definition that builds an AttachmentRepository from the Koin application's Android context
 * and the ChatRepository resolved from the same scope. The definition parameters are ignored.
 */
package app.di

import com.synevik.library.ui.dorveno.AttachmentRepository
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the [AttachmentRepository] class.
 */
internal object AttachmentDefinition : Function2<Scope, DefinitionParameters, AttachmentRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AttachmentRepository {
        // Named arguments tie each value to its constructor parameter, whatever order the
        // constructor declares them in.
        return AttachmentRepository(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
