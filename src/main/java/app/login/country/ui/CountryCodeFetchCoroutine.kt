/*
 * Fetches country codes through the view model's use case repository and passes success to
 * CountriesLoadedHandler. Any throwable is logged, and it is shown only when showErrors is set.
 */
package app.login.country.ui

import app.common.ui.Event
import com.zenronix.zenronix.authentication.view.LoginViewModel
import com.zenronix.zenronix.utils.Result

suspend fun LoginViewModel.getCountryCode(showErrors: Boolean) {
    try {
        getCountryCodeUseCase.repository.getCountryCodes().also { result ->
            handleResult(result, CountriesLoadedHandler(this))

        }
    } catch (e: Throwable) {
        if (showErrors) {
            handleError(e)
        }
        timber.log.Timber.e(e)
    } finally {
        // Runs after success or failure, so loading is always set to false.
        loading.value = Event(Result.Loading(false))
    }

}
