/*
 * Builds a RemoteRepository from two RemoteApi instances and an ApiKnowledgeBase by passing them
 * straight to its constructor.
 */
package app.di

import app.network.api2.ApiKnowledgeBase
import app.data.remote.RemoteRepository
import app.network.api2.RemoteApi
import kotlin.jvm.functions.Function3

/**
 * Builder of the [RemoteRepository].
 */
internal object RemoteRepositoryFactory : Function3<
    RemoteApi,
    RemoteApi,
    ApiKnowledgeBase,
    RemoteRepository> {

    override fun invoke(apiDevice: RemoteApi, apiProduct: RemoteApi, apiKb: ApiKnowledgeBase): RemoteRepository {
        // The two RemoteApi arguments share a type, so callers must pass the device API before the
        // product API. Swapping them would still compile.
        return RemoteRepository(apiDevice, apiProduct, apiKb)
    }
}
