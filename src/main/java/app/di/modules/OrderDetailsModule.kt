package app.di.modules

import app.address.data.AddressDataSource
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.experimental.builder.create

/**
 * Registers the order details view model, the order details repository and the two holders that
 * read from it.
 */
val OrderDetailsModule: Module.() -> Unit = {
    // built by reflection from its constructor, each argument resolved from the scope
    viewModel { create<OrderDetailsViewModel>() }
    single<AddressDataSource>(definition = CartStoreDefinition)
    single(definition = OrderHistoryDefinition)
    single(definition = categoryRepositoryDefinition)
}
