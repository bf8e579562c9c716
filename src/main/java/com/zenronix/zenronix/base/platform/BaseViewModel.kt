/*
 * Base for screen view models that publishes loading and error state as LiveData events.
 * wrapBlockingOperation raises loading, runs a suspend block in viewModelScope and lowers loading
 * when the block ends. handleResult and handleEmptyResult unwrap a Result inside that block and
 * rethrow its exception, so the catch in wrapBlockingOperation passes it to handleError.
 */
package com.zenronix.zenronix.base.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.model.AnnouncementResponse
import app.common.ui.ApiException
import app.common.ui.Event2
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {

    val errors: MutableLiveData<Event2<Result.ErrorResult>> = MutableLiveData()
    val loading: MutableLiveData<Event2<Result.Loading>> = MutableLiveData()
    val events: MutableLiveData<AnnouncementResponse> = MutableLiveData()

    init {
        // Starts hidden so observers see a defined loading state before any operation runs.
        loading.value = Event2(Result.Loading(false))
    }

    fun handleError(throwable: Throwable) {
        // Only ApiException reaches errors; any other throwable is only logged by
        // wrapBlockingOperation.
        when (throwable) {
            is ApiException -> {
                errors.postValue(Event2(Result.ErrorResult(throwable)))
            }
        }
    }

    /**
     * Shows loading and runs block in viewModelScope; failures are logged, and reported through
     * errors when reportErrors is set; loading is hidden at the end either way.
     */
    fun wrapBlockingOperation(reportErrors: Boolean = true, block: suspend CoroutineScope.() -> Unit) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                if (reportErrors) handleError(e)
                Timber.e(e)
            } finally {
                // postValue may be called from any thread, so this works whatever dispatcher the
                // block ends on.
                loading.postValue(Event2(Result.Loading(false)))
            }
        }
    }

    fun <T> handleResult(
        result: Result<T>,
        onSuccess: (Result.Success<T>) -> Unit
    ) {
        when (result) {
            is Result.Success<T> -> onSuccess(result)
            is Result.ErrorResult -> throw result.exception
        }
    }
    fun handleEmptyResult(
        result: Result<Unit>,
        onSuccess: (Result.EmptySuccessResult<Unit>) -> Unit
    ) {
        when (result) {
            is Result.EmptySuccessResult<Unit> -> onSuccess(result)
            is Result.ErrorResult -> throw result.exception
        }
    }
}
