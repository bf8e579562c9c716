package app.home.coroutines

import com.zenronix.zenronix.home.MainViewModel
import com.zenronix.zenronix.utils.Result

class PostResultToLiveData(private val viewModel: MainViewModel,)
    : (Result.Success<ServiceListResponse>) -> Unit {

    /**
     * postValue rather than setValue, so this may run off the main thread.
     */
    override fun invoke(result: Result.Success<ServiceListResponse>) {
        viewModel.services.postValue(result.data)
    }

}
