/*
 * Koin definition that builds a HelpDeskRepository from the Android context and the scope's
 * ChatRepository. The definition parameters are not used.
 */
package app.di

import com.synevik.library.ui.departments.HelpDeskRepository
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [HelpDeskRepository] class.
 */
internal object HelpDeskDefinition : Function2<Scope, DefinitionParameters, HelpDeskRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HelpDeskRepository {
        // Every call resolves ChatRepository from the scope again, as the other definitions in
        // this package do.
        return HelpDeskRepository(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
