package o.k.a.u.b.b.departments

import app.bottommenu.popup.BottomMenu
import com.synevik.library.utils.bottommenu.MenuItem

class DepartmentPickListener(
    private val fragment: DepartmentSelectFragment
) : BottomMenu.Listener {
    override fun onItemClick(position: Int, action: MenuItem.Action) {
        // Passes the tapped department's id (the menu lists the departments in order). It is
        // ignored when no listener is set.
        fragment.listener?.onDepartmentSelected(fragment.departments[position].sectionId)
    }
}
