/*
 * Koin definition obtaining ApiKnowledgeBase from KnowledgeBaseApiFactory, given a type-resolved
 * dependency and the "organization"-qualified binding.
 */
package app.di

import app.network.api2.ApiKnowledgeBase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val OrganizationStoreFactory: Definition<ApiKnowledgeBase> = {
    KnowledgeBaseApiFactory.invoke(
        get(),
        get(named("organization"))
    )
}
