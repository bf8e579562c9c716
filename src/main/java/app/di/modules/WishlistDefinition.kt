/*
 * Koin definition producing a WishlistRepository on each call, passing it the OrderRepository
 * resolved from the scope; definition parameters are not used.
 */
package app.di.modules

import app.gallaza.data.repository.OrderRepository
import app.gallaza.domain.WishlistRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WishlistDefinition: Function2<Scope, DefinitionParameters, WishlistRepository>  {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WishlistRepository {
      return WishlistRepository(scope.get(OrderRepository::class, null, null) as OrderRepository)
    }
}
