package app.analytics

import authentication.local.AuthenticationLocalDataSource
import org.koin.core.KoinComponent
import org.koin.core.get

// resolves the data source from Koin's root scope
class AnalyticsScopeResolver : KoinComponent {
    /**
     * Resolved once and cached; NONE skips locking, so first access is expected from a single
     * thread.
     */
    private val resolverLazy = lazy(LazyThreadSafetyMode.NONE) { get<AuthenticationLocalDataSource>() }
    val resolver: AuthenticationLocalDataSource
        get() = resolverLazy.value
}
