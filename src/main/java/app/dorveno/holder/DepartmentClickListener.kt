/*
 * Opens a bottom menu of the fragment's departments when the picker row is tapped, using each
 * department's title as item text and its sectionId as item id. The selection goes to a
 * DorveNoDepartmentCallback bound to the fragment.
 */
package app.dorveno.holder

import android.view.View
import app.bottommenu.popup.BottomMenu
import com.synevik.library.utils.bottommenu.MenuItem
import app.bottommenu.util.logInfo
import o.k.a.u.b.b.dorveno.DorveNoDepartmentCallback
import o.k.a.u.b.b.dorveno.DorveNoFragment
import app.dorveno.adapter.DorveNoAdapter
import com.synevik.library.R.string as AppStrings
import app.welcome.form.model.DorveNoItem

internal class DepartmentClickListener(
    private val item: DorveNoItem,
    private val listener: DorveNoAdapter.Listener,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val config = item.config
        val fragment = listener as DorveNoFragment
        val context = fragment.context ?: return

        val depList = fragment.departments
        // A null or empty department list only writes a log line, so the tap opens nothing.
        if (depList.isNullOrEmpty()) {
            logInfo("HCLog", "Departments list is empty")
            return
        }

        val menuData = BottomMenu.Config.Builder().apply {
            this.title = context.getString(AppStrings.hc_department_picker_hint)
            this.items(
                depList.map {
                    MenuItem(
                        title = it.title,
                        itemId = it.sectionId,
                    )
                }
            )
        }.build()

        // The menu is styled with the fragment's theme.
        BottomMenu.show(context = context, config = menuData, theme = fragment.theme, listener = DorveNoDepartmentCallback(fragment))
    }
}
