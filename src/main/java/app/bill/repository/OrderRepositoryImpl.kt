/*
 * Implements OrderApi by reading both values through the locator of the local LocationStore. The
 * remote ApiHolder goes only to BaseRepository. Each call asks for the locator again, so this
 * class caches nothing.
 */
package app.bill.repository

import androidx.lifecycle.LiveData
import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository
import app.cart.data.LocalCartModel

class OrderRepositoryImpl(
    private val iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    OrderApi {
    override fun getTotalAmount(): LiveData<Double> {
        return iLocalDataSource.getLocator().getTotalPrice()
    }

    override fun getBills(): LiveData<List<LocalCartModel>> {
        return iLocalDataSource.getLocator().getItems()
    }
}
