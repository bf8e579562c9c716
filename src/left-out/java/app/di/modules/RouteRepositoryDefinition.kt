package app.di.modules

import completeorder.data.repository.CompleteOrderRepositoryContract
import com.zenronix.zenronix.completeorder.repository.PromoCodeUseCase

/**
 * Builds the promo use case from the complete order repository in scope.
 */
val routeRepositoryDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> PromoCodeUseCase = {
    PromoCodeUseCase(a(CompleteOrderRepositoryContract::class, null, null))
}
