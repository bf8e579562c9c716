package app.di.modules

import app.login.country.usecase.LogoutUseCase
import app.login.country.usecase.VerifyCodeUseCase
import com.zenronix.zenronix.authentication.view.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.experimental.builder.create

/**
 * All four use cases are singletons built over the same AuthenticationRepository binding.
 */
val LoginModule: org.koin.core.module.Module = module {

   // built by reflection from its constructor, each argument resolved from the scope
   viewModel {
        create<LoginViewModel>()
    }

    // Changing any of these to factory would give each caller a separate instance.
    single(definition = serviceDefinitionD)

    single {
        VerifyCodeUseCase(repository = get())
    }

   single {
       LogoutUseCase(repository = get())
    }

    single(definition = NetworkServiceDefinition)

}
