/*
 * Declares DeviceRepository as a BaseViewModel2 subclass that only passes its context and
 * ChatRepository to the parent.
 */
package com.synevik.library.ui.chat.details

import android.content.Context
import app.repository.ChatRepository
import com.synevik.library.viewmodel.BaseViewModel2

class DeviceRepository(context: Context, repository: ChatRepository) : BaseViewModel2(context, repository) {
}
