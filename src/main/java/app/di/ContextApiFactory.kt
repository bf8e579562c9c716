/*
 * Koin definition creating ChatListViewModel from Koin's registered Android context and one
 * dependency resolved by type.
 */
package app.di

import com.synevik.library.ui.chatlist.ChatListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val ContextApiFactory: Definition<ChatListViewModel> = {
    ChatListViewModel(
        androidContext(),
        get()
    )
}
