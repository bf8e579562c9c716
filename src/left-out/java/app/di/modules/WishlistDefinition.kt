package app.di.modules

import app.gallaza.data.repository.OrderRepository
import app.gallaza.domain.WishlistRepository

/**
 * Needs an OrderRepository bound in the scope; the cast fails on any other type.
 */
object WishlistDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, WishlistRepository>  {
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): WishlistRepository {
      return WishlistRepository(scope.a(OrderRepository::class, null, null) as OrderRepository)
    }
}
