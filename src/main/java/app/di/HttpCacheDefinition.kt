/*
 * Koin definition that creates an OkHttp response Cache in the application's cache directory with
 * a fixed maximum size.
 */
package app.di

import okhttp3.Cache
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A definition of the [Cache] class.
 */
internal object HttpCacheDefinition : Function2<Scope, DefinitionParameters, Cache> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Cache {
        val context = scope.androidContext()
        // This is the app-private cache directory, which Android may clear when storage runs low.
        val cacheDir = context.cacheDir
        // 10 MiB
        val size = 10485760L
        // OkHttp evicts cached responses once the stored total exceeds maxSize.
        return Cache(directory = cacheDir, maxSize = size)
    }
}
