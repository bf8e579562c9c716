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
            // Holds the splash for one second before any destination is chosen; cancellation here
            // skips to the catch.
            delay(1000L)
            // Pick the start destination from the session and account state
            if (!viewModel.isUserLoggedInUseCase.session.isLoggedIn()) {
                viewModel.startDestination.postValue(ViewState.Empty)
            } else if (viewModel.isUserLoggedInUseCase.hasAccount() && viewModel.isUserLoggedInUseCase.isVerified() && (viewModel.isUserLoggedInUseCase.hasProfile() || viewModel.isUserLoggedInUseCase.session.isRemembered())) {
                viewModel.startDestination.postValue(ViewState.Loading)
            } else if (viewModel.isUserLoggedInUseCase.hasAccount() && !viewModel.isUserLoggedInUseCase.isVerified()) {
                viewModel.startDestination.postValue(ViewState.NotVerified)
            } else if (viewModel.isUserLoggedInUseCase.hasAccount() && !viewModel.isUserLoggedInUseCase.hasProfile()) {
                // Reached only when the account is verified but has no profile and the session is
                // not remembered.
                viewModel.startDestination.postValue(ViewState.NoProfile)
            } else {
                // A logged-in session without an account lands here; so does any case the branches
                // above miss.
                viewModel.startDestination.postValue(ViewState.NoAccount)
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
        // Clears loading after the destination is set or after an error was handled.
        baseViewModel.loading.value = Event2(Result.Loading(false))
    }
}
