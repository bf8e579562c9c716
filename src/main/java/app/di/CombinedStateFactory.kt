package app.di

import app.network.api2.ApiArticle
import app.network.interceptor.CombinedResult
import app.data.storage.prefs.client.ClientRepository
import app.data.storage.prefs.domain.DomainRepository
import app.auth.token.SecureRepository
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
