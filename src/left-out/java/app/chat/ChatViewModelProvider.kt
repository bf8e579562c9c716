package app.chat

import androidx.lifecycle.ViewModelStore
import com.synevik.library.ui.screens.chat.ChannelRepository

class ChatViewModelProvider(private val store: ViewModelStore) : () -> ChannelRepository {
    /**
     * Each call asks the given store for the ChannelRepository view model.
     */
    override fun invoke(): ChannelRepository {
        return getViewModel(store, ChannelRepository::class)
    }
}
