/*
 * Holds state for the settings screens as LiveData and runs the address operations in
 * viewModelScope coroutines. getAddress fetches the list into addresses, raising loading2 only
 * when no list is held and wrapping the whole request in inherited loading events. Create,
 * set-default and delete set loading and then pass this view-model to top-level functions in
 * app.settings.address. The remaining methods forward straight to repositories or use-cases and
 * return their results synchronously.
 */
package com.zenronix.zenronix.settings.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.login.country.usecase.LoginFlagsUseCase as IsUserLoggedInUseCase
import app.login.country.usecase.LogoutUseCase
import language.repository.CartStateHolder as GetCurrentLanguageUseCase
import app.common.ui.Event
import app.address.model.GetAddressesResponse as AddressResponse
import app.address.request.CreateAddressRequest
import app.settings.address.createNewAddressCoroutine
import app.settings.viewmodel.ManageAddressViewModel as DefaultAddressUseCase
import app.settings.viewmodel.AddressListViewModel as DeleteAddressUseCase
import app.settings.viewmodel.SettingsViewModel2 as GetUserAddressUseCase
import app.address.holder.AddressRepositoryHolder as CreateNewAddressUseCase
import settings.factory.SettingsRepositoryFactory as GetBalanceUseCase
import settings.factory.SettingsRepositoryFactory as GetUserNameUseCase
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

/**
 * GetBalanceUseCase and GetUserNameUseCase are both aliases of SettingsRepositoryFactory.
 */
class SettingsViewModel constructor(
    val getUserNameUseCase: GetUserNameUseCase,
    val getUserAddressUseCase: GetUserAddressUseCase,
    val createNewAddressUseCase: CreateNewAddressUseCase,
    val defaultAddressUseCase: DefaultAddressUseCase,
    val deleteAddressUseCase: DeleteAddressUseCase,
    val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    val getBalanceUseCase: GetBalanceUseCase,
    val logoutUseCase: LogoutUseCase,
    val getCurrentLanguageUseCase: GetCurrentLanguageUseCase
) : BaseViewModel() {

    val userName = MutableLiveData<String>()
    val balance = MutableLiveData<Double>()
    val addresses = MutableLiveData<List<AddressResponse>>()
    /**
     * Drives only the address shimmer, separate from the inherited loading event.
     */
    val loading2 = MutableLiveData<Boolean>()
    val selectedAddress = MutableLiveData<AddressResponse>()
    val defaultAddress = MutableLiveData<AddressResponse?>()
    val refreshEvent = MutableLiveData<Any?>()



    fun getAddress() {
        // Example: on the first call addresses is null, so loading2 becomes true; on a refresh
        // with three addresses held it keeps its current value.
        if (addresses.value.isNullOrEmpty()) {
            loading2.value = true
        }
        loading.value = Event(Result.Loading(true))

        viewModelScope.launch {
            try {
                val result = getUserAddressUseCase.repository.getUserAddresses()
                handleResult(result) {
                    // postValue delivers on the main thread later, so observers can see loading2
                    // turn false before the new list arrives. loading2 is cleared only here, so
                    // after an exception it stays true until a later success.
                    addresses.postValue(it.data)
                    loading2.value = false
                }
            } catch (e: Throwable) {
                // Exceptions are routed to the shared error stream and also passed to Timber.e.
                handleError(e)
                Timber.e(e)
            } finally {
                // Runs after success and after a caught exception alike, so the loading event
                // always ends with false.
                loading.value = Event(Result.Loading(false))
            }
        }
    }


    /**
     * These four calls run on the caller's thread and return the result directly, with no LiveData
     * or loading event.
     */
    fun isUserLoggedIn() = isUserLoggedInUseCase.isLoggedIn()

    fun getUserEmail() = getUserNameUseCase.repository.getUserEmail()

    fun getUserBalance() = getBalanceUseCase.repository.getUserBalance()

    fun setProfileLanguage(lang: String) = getCurrentLanguageUseCase.saveLanguage(lang)

    fun createNewAddress(addressRequest: CreateAddressRequest) {
        // This method only sets loading to true; nothing here resets it. The same holds for the
        // two methods below.
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { createNewAddressCoroutine(true, this@SettingsViewModel, this@SettingsViewModel, addressRequest) }
    }

    fun fetchDefaultAddress(addressId: Int) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { app.settings.address.fetchDefaultAddress(this@SettingsViewModel, true, this@SettingsViewModel, addressId) }
    }

    fun deleteAddressTask(addressId: Int) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { app.settings.address.deleteAddressTask(this@SettingsViewModel, true, this@SettingsViewModel, addressId) }
    }


}
