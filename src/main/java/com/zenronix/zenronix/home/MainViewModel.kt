/*
 * Gives the main screen its use cases as public properties, plus two LiveData fields for cart
 * state and a list of addresses. announcementUseCase is a plain constructor parameter, not a
 * property, so nothing in this class keeps it after construction.
 */
package com.zenronix.zenronix.home

import androidx.lifecycle.MutableLiveData
import app.main.DatabaseRepository
import app.address.model.GetAddressesResponse as AddressResponse
import app.settings.viewmodel.ManageAddressViewModel
import app.settings.viewmodel.SettingsViewModel2
import app.announcement.viewmodel.AnnouncementViewModel
import app.login.country.usecase.LoginFlagsUseCase
import app.login.country.usecase.LogoutUseCase
import app.login.country.usecase.RegisterUseCase
import app.login.country.usecase.VerifyCodeUseCase
import com.zenronix.zenronix.base.platform.BaseViewModel

class MainViewModel(
    val getCartSizeUseCase: DatabaseRepository,
    val getUpdatedUserUseCase: VerifyCodeUseCase,
    val isUserLoggedInUseCase: LoginFlagsUseCase,
    val logoutUseCase: RegisterUseCase,
    announcementUseCase: AnnouncementViewModel,
    val registerDeviceUseCase: LogoutUseCase,
    val getUserAddressUseCase: SettingsViewModel2,
    val defaultAddressUseCase: ManageAddressViewModel
) : BaseViewModel() {
    val cartSize = MutableLiveData<Boolean>()
    /**
     * Carries GetAddressesResponse items, imported under the alias AddressResponse.
     */
    val services = MutableLiveData<List<AddressResponse>>()

}
