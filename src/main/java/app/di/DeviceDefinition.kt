/*
 * Koin definition that builds a DeviceRepository from the Android context and the ChatRepository
 * resolved from the scope. The parameters are ignored.
 */
package app.di

import com.synevik.library.ui.chat.details.DeviceRepository
import app.repository.ChatRepository
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides instance of the [DeviceRepository] class.
 */
internal object DeviceDefinition : Function2<Scope, DefinitionParameters, DeviceRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceRepository {
        // Named arguments keep context and repository from being swapped if the constructor's
        // order changes.
        return DeviceRepository(
            context = scope.androidContext(),
            repository = scope.get<ChatRepository>()
        )
    }
}
