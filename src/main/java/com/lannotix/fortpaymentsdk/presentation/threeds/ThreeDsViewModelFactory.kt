/*
 * Gives ViewModelProvider a way to build ThreeDsViewModel with the CompleteThreeDsUseCase passed
 * in here.
 */
package com.lannotix.fortpaymentsdk.presentation.threeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lannotix.fortpaymentsdk.domain.usecase.CompleteThreeDsUseCase

internal class ThreeDsViewModelFactory(private val validateDataUseCase: CompleteThreeDsUseCase) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Also accepts ViewModel supertypes of ThreeDsViewModel. Any other class throws.
        if (modelClass.isAssignableFrom(ThreeDsViewModel::class.java))
            // This unchecked cast holds because of the check above.
            return ThreeDsViewModel(validateDataUseCase) as T
        else
            throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
