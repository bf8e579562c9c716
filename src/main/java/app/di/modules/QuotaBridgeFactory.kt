/*
 * Koin definition that builds a GetCartPriceUseCase around the OrderApi resolved from the scope.
 */
package app.di.modules

import app.bill.repository.OrderApi
import app.bill.viewmodel.GetCartPriceUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuotaBridgeFactory : Lambda<GetCartPriceUseCase>(2), Function2<Scope, DefinitionParameters, GetCartPriceUseCase> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): GetCartPriceUseCase {
        // The OrderApi lookup uses no qualifier, and the definition parameters passed in are not
        // used.
        return GetCartPriceUseCase(scope.get(OrderApi::class, null, null))
    }
}
