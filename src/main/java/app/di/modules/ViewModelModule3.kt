/*
 * Adds five definitions to a Koin module: three view models and two singletons.
 * ProfileRepositoryImpl is bound under ProfileRepository, so every get() for that interface, the
 * holder's included, gets the same instance.
 */
package app.di.modules

import app.profile.holder.ProfileRepositoryHolder
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileRepositoryImpl
import com.zenronix.zenronix.profile.view.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.experimental.builder.create

/**
 * Registers the cars, settings and profile view models, with the profile repository and its
 * holder.
 */
val ViewModelModule3: Module.() -> Unit = {
    viewModel(definition = MyCarsViewModelFactory)
    viewModel(definition = SettingsViewModelFactory)
    // built by reflection from its constructor, each argument resolved from the scope
    viewModel { create<ProfileViewModel>() }
    single {
        // Both constructor arguments are resolved from the module's scope on first use.
        ProfileRepositoryImpl(get(), get()) as ProfileRepository
    }
    single {
        ProfileRepositoryHolder(get())
    }
}
