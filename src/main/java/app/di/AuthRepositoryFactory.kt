/*
 * Koin definition building CombinedResult from the "auth"-qualified binding followed by three
 * dependencies resolved by their parameter types.
 */
package app.di

import app.network.interceptor.CombinedResult
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val AuthRepositoryFactory: Definition<CombinedResult> = {
    CombinedResult(
        get(named("auth")),
        get(),
        get(),
        get()
    )
}
