package app.di.modules

import com.zenronix.zenronix.completeprofile.view.CompleteProfileViewModel
import profile.complete.repository.CompleteProfileRepository
import app.state.ProfileStateHolder
import app.state.CartStateHolder
import profile.complete.base.CompleteProfileRepositoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Both CartStateHolderImpl entries build separate objects: the single backs ProfileStateHolder
 * once, while the factory gives every CartStateHolder request a new one.
 */
internal val ViewModelModule2 = module {
    viewModel {
        CompleteProfileViewModel(
                get(),
                get()
        )
    }
    single {
        CompleteProfileRepositoryImpl(
                get(),
                get()
        ) as CompleteProfileRepository
    }
    single {
        CartStateHolderImpl() as ProfileStateHolder
    }
    // Factory scope, so each request gets its own instance rather than a shared one.
    factory {
        CartViewModelImpl(
                get(),
                get()
        ) as CompleteProfileRepositoryViewModel
    }
    factory {
        CartStateHolderImpl() as CartStateHolder
    }
}
