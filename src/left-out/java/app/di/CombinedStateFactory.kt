package app.di

import app.data.remote.api.ApiArticle
import app.data.remote.model.CombinedResult
import app.data.storage.prefs.client.ClientRepository
import app.data.storage.prefs.domain.DomainRepository
import app.data.storage.prefs.secure.SecureRepository
import kotlin.jvm.functions.Function4

/**
 * Builder of a [CombinedResult].
 */
internal abstract class CombinedStateFactory : Function4<
    ApiArticle,
    DomainRepository,
    ClientRepository,
    SecureRepository,
    CombinedResult>
