package o.k.a.u.b.b.dorveno

import app.bottommenu.popup.MenuItem2
import app.bottommenu.popup.ActionCallback

class DorveNoDepartmentCallback(private val fragment: DorveNoFragment) : ActionCallback() {
    override fun onItemClick(position: Int, action: MenuItem2.MenuItemType) {
        // Stores the tapped position as text, replacing any earlier pick.
        fragment.fieldValues["department"] = position.toString()
    }
}
