package app.di.modules

import completeorder.data.repository.CompleteOrderRepositoryContract
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase

/**
 * Builds the use case from the complete order repository resolved out of the scope.
 */
val carsRepositoryDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> NearestCentersUseCase = {
    NearestCentersUseCase(a(CompleteOrderRepositoryContract::class, null, null))
}
