/*
 * Creates a CheckoutDataSource around the scope's SparePartsRepository, the same dependency type
 * CheckoutDefinition hands to CheckoutMapper.
 */
package app.di.modules

import app.sparepart.datasource.CheckoutDataSource
import app.spareparts.repository.SparePartsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProviderDefinition : Function2<Scope, DefinitionParameters, CheckoutDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckoutDataSource =
        CheckoutDataSource(scope.get(SparePartsRepository::class, null, null) as SparePartsRepository)
}
