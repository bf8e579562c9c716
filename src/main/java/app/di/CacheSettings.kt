package app.di

import android.content.Context
import okhttp3.Cache

// 10 MiB HTTP cache in the app's cache directory.
internal val CacheSettings: (Context) -> Cache = { context ->
    Cache(
        context.cacheDir,
        10485760
    )
}
