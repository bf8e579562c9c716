/*
 * Forwards every cart operation to the object returned by the local store's getLocator(), passing
 * the arguments through and returning its LiveData unchanged.
 */
package app.cart.data

import androidx.lifecycle.LiveData
import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository

/**
 * Writes run synchronously on whichever thread calls them, because nothing here moves them to a
 * background thread as CartRepositoryImpl does.
 */
class CartDataSourceImpl(
    private val iLocalDataSource: LocationStore, iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    CartDataSource {
    override fun insertItem(repo: LocalCartModel) {
        iLocalDataSource.getLocator().insertItem(repo)
    }

    override fun deleteItem(id: Int) {
        iLocalDataSource.getLocator().deleteItem(id)
    }

    override fun getQuantity(id: Int): LiveData<Int> {
        return iLocalDataSource.getLocator().getQuantity(id)
    }

    override fun getCount(): LiveData<Int> {
        return iLocalDataSource.getLocator().getCount()
    }

    override fun updateQuantity(productId: Int, quantity: Int) {
        iLocalDataSource.getLocator().updateQuantity(productId, quantity)
    }
}
