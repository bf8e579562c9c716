/*
 * Builds an AnnouncementViewModel around the AnnouncementRepositoryContract resolved in the scope,
 * with no qualifier or parameters. The definition parameters go unused.
 */
package app.di.modules

import app.announcement.data.AnnouncementRepositoryContract
import app.announcement.viewmodel.AnnouncementViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalCacheDefinition : Function2<Scope, DefinitionParameters, AnnouncementViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnnouncementViewModel {
        return AnnouncementViewModel(scope.get(AnnouncementRepositoryContract::class, null, null))
    }
}
