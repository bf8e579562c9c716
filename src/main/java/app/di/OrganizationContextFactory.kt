/*
 * Koin definition obtaining ClientConfig from ClientConfigFactory, which is given Koin's
 * registered Android context and the "organization"-qualified binding.
 */
package app.di

import app.resources.dimen.config.ClientConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val OrganizationContextFactory: Definition<ClientConfig> = {
    ClientConfigFactory.invoke(
        androidContext(),
        get(named("organization"))
    )
}
