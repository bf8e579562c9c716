package app.di.modules

import app.completeorder.data.repository.CompleteOrderRepository
import com.zenronix.zenronix.completeorder.repository.CenterUseCase
import com.zenronix.zenronix.completeorder.repository.DeliveryEstimateUseCase
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase
import com.zenronix.zenronix.completeorder.repository.OrderUseCase
import com.zenronix.zenronix.completeorder.repository.PromoCodeUseCase
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is resolved by type from the graph when the definition is first requested, so a
 * missing binding fails at that point rather than at module load.
 */
val ViewModelModule: org.koin.core.module.Module = module {

    // viewModel gives each owner its own CompleteOrderViewModel, held for that owner's lifetime
    // instead of shared.
    viewModel {
        CompleteOrderViewModel(
            saveAddressUseCase = get(),
            getAddressByIdUseCase = get(),
            getAllAddressesUseCase = get(),
            validateCouponUseCase = get(),
            preferencesManger = get(),
            confirmOrderUseCase = get()
        )
    }
    // single keeps one instance per Koin container, so every consumer shares whatever state these
    // classes hold.
    single {
        CompleteOrderRepository(
            confirmOrderApi = get(),
            geocodeApi = get(),
            couponApi = get()
        )
    }


    // Arguments are passed by name, so reordering constructor parameters does not break these
    // definitions.
    single {
        NearestCentersUseCase(
           nearestCentersApi = get(),
            geocodingApi = get()
        )
    }
    single {
        PromoCodeUseCase(
            couponApi = get()
        )

    }
    single {
        OrderUseCase(
            confirmOrderApi = get(),
            geocodingApi = get()
        )
    }
    single {
        CenterUseCase(
            orderApi = get()
        )

    }
    single {
        DeliveryEstimateUseCase(
            deliveryTimeApi = get()
        )
    }

}
