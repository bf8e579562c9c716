package app.di.modules

import app.spareparts.repository.SparePartsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Registers the spare part request view model, the spare parts repository and the two holders
 * built over it.
 */
val AddingSparePartModule: Module.() -> Unit = {
    viewModel(definition = AddingSparePartViewModelFactory)
    single<SparePartsRepository>(definition = OrderRepositoryDefinition)
    single(definition = CheckoutDefinition)
    single(definition = ProviderDefinition)
}
