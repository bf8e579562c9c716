/*
 * After a one-second pause, picks the splash screen's start destination from the login use case
 * and posts it as a ViewState. The branches are checked in order, so the first one that matches
 * decides: no language, then full sign-in, then no access token, then no profile name. A throwable
 * goes to handleError when enabled and then to the log, and loading is cleared on every exit.
 */
package app.splash.wrappers

import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.splash.view.SplashViewModel
import com.zenronix.zenronix.utils.Result
import app.common.ui.Event2
import app.ui.state.ViewState
import kotlinx.coroutines.delay

class SplashScreenCoroutine(
    val handleErrors: Boolean,
    val baseViewModel: BaseViewModel,
    val viewModel: SplashViewModel
) {
    suspend fun run() {
        try {
            delay(1000L)
            // Pick the start destination from the language choice and the signed-in user's state
            if (!viewModel.isUserLoggedInUseCase.isLanguageSelected()) {
                viewModel.startDestination.postValue(ViewState.Empty)
            } else if (viewModel.isUserLoggedInUseCase.hasAccessToken() && viewModel.isUserLoggedInUseCase.hasProfileName() && viewModel.isUserLoggedInUseCase.hasLinkedAccount()) {
                viewModel.startDestination.postValue(ViewState.Loading)
            } else if (!viewModel.isUserLoggedInUseCase.hasAccessToken()) {
                viewModel.startDestination.postValue(ViewState.Failure)
            } else if (!viewModel.isUserLoggedInUseCase.hasProfileName()) {
                viewModel.startDestination.postValue(ViewState.Success)
            } else {
                // Signed in with a profile but without a default car.
                viewModel.startDestination.postValue(ViewState.Error)
            }
        } catch (throwable: Throwable) {
            try {
                if (handleErrors) {
                    baseViewModel.handleError(throwable)
                }
                timber.log.Timber.e(throwable)
            } catch (throwable2: Throwable) {
                // Loading is cleared even when error handling itself fails
                baseViewModel.loading.value = Event2(Result.Loading(false))
                throw throwable2
            }
        }
        baseViewModel.loading.value = Event2(Result.Loading(false))
    }
}
