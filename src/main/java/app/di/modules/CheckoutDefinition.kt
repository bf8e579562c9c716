/*
 * Builds a CheckoutMapper around the SparePartsRepository resolved from the scope; the cast throws
 * ClassCastException if the scope returns an object of another type.
 */
package app.di.modules

import app.sparepart.datasource.CheckoutMapper
import app.spareparts.repository.SparePartsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CheckoutDefinition : Function2<Scope, DefinitionParameters, CheckoutMapper?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CheckoutMapper = CheckoutMapper(scope.get(SparePartsRepository::class, null, null) as SparePartsRepository)
}
