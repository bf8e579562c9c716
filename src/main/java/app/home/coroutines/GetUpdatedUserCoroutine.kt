/*
 * Extends MainViewModel to request the updated user inside wrapBlockingOperation.
 */
package app.home.coroutines

import com.zenronix.zenronix.home.MainViewModel

fun MainViewModel.getUpdatedUser(){
    wrapBlockingOperation {
        getUpdatedUserUseCase.repository.getUpdatedUser()
    }
}
