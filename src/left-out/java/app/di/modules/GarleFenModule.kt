package app.di.modules

import app.zalrolor.gateway.GarleFenPaymentGateway
import app.zalrolor.gateway.GarleFenPaymentValidator
import app.zalrolor.repository.SparePartPaymentRepository
import app.zalrolor.gateway.GarleFenPaymentRepository
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val GarleFenModule = module {
    // The factory builds this reflectively, so every constructor argument needs a binding here or
    // in another loaded module.
    viewModel<GarleFenViewModel>(definition = GarleFenViewModelFactory)

    single {
        SparePartPaymentRepositoryImpl(get(), get()) as SparePartPaymentRepository
    }

    single {
        SparePartPaymentGatewayImpl(get(), get()) as GarleFenPaymentGateway
    }

    // GarleFenPaymentRepository and SparePartPaymentRepository are distinct types; both bindings
    // are needed, and the spellings must not be merged.
    single {
        GarleFenPaymentRepositoryImpl(get()) as GarleFenPaymentRepository
    }

    single {
        GarleFenPaymentValidatorImpl() as GarleFenPaymentValidator
    }
}
