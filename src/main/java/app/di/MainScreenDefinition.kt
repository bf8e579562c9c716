/*
 * Koin definition that creates a MainScreenViewModel from the Android context and the
 * ChatRepository resolved from the scope. No definition parameters are read.
 */
package app.di

import app.repository.ChatRepository
import com.synevik.library.ui.screens.main.MainScreenViewModel
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [MainScreenViewModel] class.
 */
internal object MainScreenDefinition : Function2<Scope, DefinitionParameters, MainScreenViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainScreenViewModel {
        // Named arguments bind each value to its constructor parameter.
        return MainScreenViewModel(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
