package o.k.a.u.b.b.departments

import app.bottommenu.popup.MenuItem2
import app.bottommenu.popup.ActionCallback

class DepartmentPickListener(
    private val fragment: DepartmentSelectFragment
) : ActionCallback() {
    override fun onItemClick(position: Int, action: MenuItem2.MenuItemType) {
        // Passes the tapped position. It is ignored when no listener is set.
        fragment.listener?.onDepartmentSelected(position)
    }
}
