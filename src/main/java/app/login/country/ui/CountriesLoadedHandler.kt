/*
 * Handles a successful country-code fetch by posting its list into the login view model's
 * countryCodes.
 */
package app.login.country.ui

import androidx.lifecycle.MutableLiveData
import app.auth.model.CountryCodeList
import com.zenronix.zenronix.authentication.view.LoginViewModel
import com.zenronix.zenronix.utils.Result

class CountriesLoadedHandler(
    private val viewModel: LoginViewModel
) : (Result.Success<List<CountryCodeList>>) -> Unit {

    /**
     * The cast needs countryCodes to be a MutableLiveData; postValue works from any thread.
     */
    override fun invoke(result: Result.Success<List<CountryCodeList>>) {
        (viewModel.countryCodes as MutableLiveData<List<CountryCodeList>>).postValue(result.data)
    }
}
