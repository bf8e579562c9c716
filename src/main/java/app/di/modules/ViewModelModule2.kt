package app.di.modules

import profile.complete.repository.CompleteProfileRepository
import language.repository.CartStateHolder
import language.repository.LanguageRepositoryImpl
import language.repository.ProfileStateHolder
import profile.complete.base.CompleteProfileRepositoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The single backs ProfileStateHolder once, while the factory gives every CartStateHolder request
 * a new holder over it.
 */
internal val ViewModelModule2 = module {
    viewModel(definition = CompleteProfileViewModelFactory)
    single<CompleteProfileRepository>(definition = CompleteProfileRepositoryFactory)
    single {
        LanguageRepositoryImpl(get(), get()) as ProfileStateHolder
    }
    // Factory scope, so each request gets its own instance rather than a shared one.
    factory {
        CompleteProfileRepositoryViewModel(get())
    }
    factory {
        CartStateHolder(get())
    }
}
