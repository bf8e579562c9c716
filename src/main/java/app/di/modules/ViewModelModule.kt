/*
 * Registers a view model definition and several singletons, including two use cases, each built
 * over a repository resolved by type.
 */
package app.di.modules

import completeorder.data.repository.CompleteOrderRepositoryContract
import com.zenronix.zenronix.completeorder.repository.CenterUseCase
import com.zenronix.zenronix.completeorder.repository.DeliveryEstimateUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ViewModelModule: org.koin.core.module.Module = module {

    viewModel(definition = CompleteOrderViewModelDefinition)
    // Bound as CompleteOrderRepositoryContract, so lookups by that interface find it.
    single<CompleteOrderRepositoryContract>(definition = ReviewStoreDefinition)
    single(definition = CarsRepositoryDefinition)
    single(definition = routeRepositoryDefinition)
    single(definition = serviceDefinitionC)


    // Created on first request and reused after that; its repository comes from the binding that
    // matches the constructor's parameter type.
    single {
        CenterUseCase(
            repository = get()
        )

    }
    single {
        DeliveryEstimateUseCase(
            repository = get()
        )
    }

}
