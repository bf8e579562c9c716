/*
 * A view model that reads the repository's dorveNoData once when constructed and discards the
 * result.
 */
package com.synevik.library.ui.dorveno

import android.content.Context
import com.synevik.library.viewmodel.BaseViewModel2
import app.repository.ChatRepository

@Suppress("JAVA_CLASS_ON_COMPANION")
internal class AttachmentRepository(
    context: Context,
    repository: ChatRepository
) : BaseViewModel2(context, repository) {

    init {
        repository.getOptions().dorveNoData
    }
}
