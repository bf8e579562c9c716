/*
 * Lets the user choose a department from a bottom menu and hands its id to a parent fragment that
 * implements DepartmentSelectListener. onViewCreated starts loading departments into the view
 * model's chats. observeDepartments copies each emitted list into departments, and
 * showDepartmentPicker turns that list into menu items in the same order, so
 * DepartmentPickListener can map a tapped position back to an entry. The listener is taken in
 * onAttach and cleared in onDetach, and applyTheme swaps in the view model's theme for the
 * background and the menu.
 */
package o.k.a.u.b.b.departments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.ui.chatlist.ChatListViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import app.chat.ui.Department
import com.synevik.library.utils.bottommenu.MenuItem
import app.bottommenu.popup.BottomMenu
import app.bottommenu.util.resolveColor
import app.bottommenu.util.showBottomMenu

class DepartmentSelectFragment : BaseFragment(R.layout.fragment_hc_department_select) {

    interface DepartmentSelectListener {
        fun onDepartmentSelected(departmentId: Int)
    }

    /**
     * Set in onAttach only when the parent fragment implements DepartmentSelectListener, and
     * cleared in onDetach; while it is null, a pick is dropped.
     */
    var listener: DepartmentSelectListener? = null

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ChatListViewModel::class)
    }

    private var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
    /**
     * Replaced as a whole on each chats emission, and read by menu position: position n of the
     * picker means departments[n].
     */
    internal val departments = mutableListOf<Department>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is DepartmentSelectListener)
            listener = parentFragment as DepartmentSelectListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.launch {
            try {
                // Publishes into chats, which observeDepartments copies into departments; if
                // loading throws, chats and the list keep their earlier values.
                viewModel.chats.value = viewModel.repository.loadDepartments()
            } catch (e: Exception) {
                // Loading errors are ignored
            }
        }
        setupListeners()
    }

    override fun setupListeners() {
        requireView().findViewById<AppCompatButton>(R.id.continue_button).setOnClickListener {
            onContinueClick()
        }
        requireView().findViewById<AppCompatTextView>(R.id.field).setOnClickListener {
            showDepartmentPicker()
        }
    }

    override fun observeDepartments() {
        viewModel.chats.observe(viewLifecycleOwner) {
            departments.clear()
            departments.addAll(it)
        }
    }

    override fun applyTheme() {
        theme = viewModel.options.theme

        // Any null in this chain (no theme colour, a colour that does not resolve, no context)
        // leaves the container's background unchanged.
        theme.dorveNoTheme.backgroundColor?.toInt()?.let {color ->
            context?.let { context ->
                context.resolveColor(color)?.let {
                    requireView().findViewById<LinearLayout>(R.id.departments_container).setBackgroundColor(it)
                }
            }
        }
    }

    private fun onContinueClick() {
        // The continue button has no action here
    }

    private fun showDepartmentPicker() {
        // Without a context nothing is shown; with an empty departments list the menu is built
        // with no items.
        context?.let { context ->
            val items = departments.map { department ->
                MenuItem().apply {
                    iconRes = null
                    titleRes = null
                    title = department.title
                    // Only the position reaches DepartmentPickListener, which reads sectionId back
                    // from departments rather than from this itemId.
                    itemId = department.sectionId
                }
            }
            val menuData = BottomMenu.Config.Builder().apply {
                title = context.getString(R.string.hc_department_picker_hint)
                items(items)
            }.build()
            context.showBottomMenu(menuData, theme, DepartmentPickListener(this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
