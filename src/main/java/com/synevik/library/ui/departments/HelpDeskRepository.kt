/*
 * Holds a live Department list and derives picker rows from the repository's options, placing a
 * hint row first whenever that list has entries.
 */
package com.synevik.library.ui.departments

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.synevik.library.viewmodel.BaseViewModel2
import com.synevik.library.R
import app.chat.ui.Department
import app.welcome.form.model.DorveNoItem
import app.repository.ChatRepository

@Suppress("JAVA_CLASS_ON_COMPANION")
internal class HelpDeskRepository(
    context: Context,
    repository: ChatRepository
) : BaseViewModel2(context, repository) {

    val items = MutableLiveData<List<Department>>()

    /**
     * Rebuilt on each read, so it follows the current value of items and returns a new list every
     * time.
     */
    val dorveNoItems: List<DorveNoItem>
        get() {
            val showHint = !items.value.isNullOrEmpty()
            val list = ArrayList<DorveNoItem>()
            list.addAll(repository.getOptions().dorveNoData)
            if (showHint) {
                // Index 0 puts the hint ahead of the copied options, so two options give three
                // rows with the hint first.
                list.add(0, DorveNoItem(DorveNoItem.DorveNoItemConfig.DEPARTMENT, R.string.hc_department_picker_hint))
            }
            return list
        }

}
