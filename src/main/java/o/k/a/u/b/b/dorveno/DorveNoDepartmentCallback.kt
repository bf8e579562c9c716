package o.k.a.u.b.b.dorveno

import app.bottommenu.popup.BottomMenu
import com.synevik.library.utils.bottommenu.MenuItem

class DorveNoDepartmentCallback(private val fragment: DorveNoFragment) : BottomMenu.Listener {
    override fun onItemClick(position: Int, action: MenuItem.Action) {
        // Stores the tapped department's id as text (the menu lists the departments in order),
        // replacing any earlier pick.
        fragment.fieldValues["department"] = fragment.departments[position].sectionId.toString()
    }
}
