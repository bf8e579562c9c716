/*
 * Holds the LiveData the splash activity reads: the force-update flag, a loading flag and the
 * start destination state.
 */
package com.zenronix.zenronix.splash.view

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.base.platform.BaseViewModel
import app.ui.state.ViewState
import app.login.country.usecase.LoginFlagsUseCase

class SplashViewModel(val isUserLoggedInUseCase: LoginFlagsUseCase):
    BaseViewModel() {

    val startDestination = MutableLiveData<ViewState>()
    val forceUpdate = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
}
