/*
 * Forwards a successful address list from handleResult into the view model's services.
 */
package app.home.coroutines

import app.address.model.GetAddressesResponse as AddressResponse
import com.zenronix.zenronix.home.MainViewModel
import com.zenronix.zenronix.utils.Result

class PostResultToLiveData(private val viewModel: MainViewModel,)
    : (Result.Success<List<AddressResponse>>) -> Unit {

    override fun invoke(result: Result.Success<List<AddressResponse>>) {
        // postValue lets this run off the main thread; the list is posted unchanged.
        viewModel.services.postValue(result.data)
    }

}
