/*
 * Builds an AnnouncementRepository from a LocationStore and an ApiHolder, in that constructor
 * order, each resolved in the scope by class alone. The definition parameters go unused.
 */
package app.di.modules

import app.announcement.data.AnnouncementRepository
import app.network.api.ApiHolder
import app.auth.location.LocationStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalStoreDefinition : Function2<Scope, DefinitionParameters, AnnouncementRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnnouncementRepository {
        return AnnouncementRepository(scope.get(LocationStore::class, null, null), scope.get(ApiHolder::class, null, null))
    }
}
