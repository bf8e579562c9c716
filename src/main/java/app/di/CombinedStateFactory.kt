package app.di

import app.network.api2.ApiArticle
import app.network.interceptor.CombinedResult
import app.data.repository.local.user.ClientRepository
import app.data.repository.local.domain.DomainRepository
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
