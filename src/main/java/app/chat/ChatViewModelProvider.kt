/*
 * Supplies the ChatViewModel as a function, resolving it through the SyneVik Koin instance against
 * the ViewModelStore given at construction, with no qualifier or parameters, so calls with the
 * same store share the instance kept there.
 */
package app.chat

import androidx.lifecycle.ViewModelStore
import com.synevik.library.core.SyneVik
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel

class ChatViewModelProvider(private val store: ViewModelStore) : () -> ChatViewModel {
    /**
     * Each call asks the given store for the ChatViewModel view model.
     */
    override fun invoke(): ChatViewModel {
        return SyneVik.koinApp.koin.getViewModel(ViewModelParameter(ChatViewModel::class, null, null, viewModelStore = store))
    }
}
