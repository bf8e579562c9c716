/*
 * Runs the 3-D Secure page step by checking each URL the WebView reaches against the
 * process3DsMobile path. Other URLs raise showWebView. A matching URL has its response_token query
 * value sent, with sdkToken, through the use case. The use case runs on an IO thread, and its
 * emission or error is posted to result on the main thread. Error codes in a fixed set raise
 * errorHappened.
 */
package com.lannotix.fortpaymentsdk.presentation.threeds

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ThreeDsViewModel(private val useCase: UseCase<ThreeDsRequest, Observable<Result>>) : ViewModel() {
    /**
     * A null token is sent as an empty string, so set this before a matching URL arrives.
     */
    var sdkToken: String? = ""
    private var _errorHappened = MutableLiveData<Unit>()
    val errorHappened: LiveData<Unit>
        get() = _errorHappened

    private var _result = MutableLiveData<Result>()
    val result: LiveData<Result>
        get() = _result

    private var _showWebView = MutableLiveData<Unit>()
    val showWebView: LiveData<Unit>
        get() = _showWebView

    fun checkUrlNotContainsThreeDs(url: String) {
        // Fires on every non-matching URL, so observers may get showWebView many times during one
        // page flow.
        if (!url.contains("/FortAPI/sdk/process3DsMobile")) _showWebView.value = Unit
    }

    fun checkResponseIfExist(url: String) {
        if (url.contains("/FortAPI/sdk/process3DsMobile")) {
            val uri = Uri.parse(url)
            val responseToken = uri.getQueryParameter(RESPONSE_TOKEN)
            // A missing response_token becomes an empty string, so a request is still built and
            // sent.
            callCompleteSdkFlow(ThreeDsRequest(sdkToken ?: "", responseToken ?: ""))
        }
    }

    // WebView connection errors: host lookup, connect, IO, timeout and bad URL
    fun validateErrorCode(errorCode: Int) {
        if (errorCode == -6 || errorCode == -7 || errorCode == -8 || errorCode == -2 || errorCode == -12) {
            _errorHappened.value = Unit
        }
    }

    private fun callCompleteSdkFlow(threeDsRequest: ThreeDsRequest) {
        // LiveData.setValue must run on the main thread, which is why the results are observed on
        // mainThread.
        useCase.execute(threeDsRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                _result.value = it
            }, {
                // Errors are wrapped as Result.Failure, so observers get success and failure
                // through the same result stream.
                _result.value = Result.Failure(it)
            })
    }

    companion object {
        const val RESPONSE_TOKEN = "response_token"
    }
}
