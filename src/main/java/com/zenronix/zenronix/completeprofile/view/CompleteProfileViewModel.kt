/*
 * Holds the three use cases the complete-profile screen reaches into directly, and profileResult,
 * the LiveData the activity observes to choose its next screen after a save.
 */
package com.zenronix.zenronix.completeprofile.view

import androidx.lifecycle.MutableLiveData
import app.auth.model.LoginResponse
import app.login.country.usecase.SessionUseCase
import language.repository.CartStateHolder
import profile.complete.base.CompleteProfileRepositoryViewModel
import com.zenronix.zenronix.base.platform.BaseViewModel

class CompleteProfileViewModel(
    val completeProfileUseCase: CompleteProfileRepositoryViewModel,
    val registerUseCase: SessionUseCase,
    val getCurrentLanguageUseCase: CartStateHolder
) : BaseViewModel() {
    val profileResult = MutableLiveData<LoginResponse>()
}
