/*
 * Koin definition delegating entirely to DefaultConfig.factory, resolving no dependencies itself.
 */
package app.di

import org.koin.core.definition.Definition

internal val DefaultConfigFactory: Definition<DefaultConfig> = {
    DefaultConfig.factory.invoke()
}
