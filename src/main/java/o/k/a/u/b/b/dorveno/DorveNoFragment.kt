/*
 * Shows a pre-chat form in a RecyclerView and loads departments for it. onViewCreated requests the
 * departments into the view model's items. observeDepartments copies each list into departments
 * and calls showItems, which rebuilds the adapter rows as a title, then the view model's
 * dorveNoItems with repeated keys dropped, then a button. Department picks arrive through
 * DorveNoDepartmentCallback, which stores the id in fieldValues. onAttach takes the listener from
 * a parent implementing Listener and tracks a screen-opened event; onDetach tracks screen-closed
 * and clears the listener.
 */
package o.k.a.u.b.b.dorveno

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.ui.departments.HelpDeskRepository
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import app.chat.ui.Department
import app.dorveno.adapter.DorveNoAdapter
import app.welcome.form.model.DorveNoItem
import decoration.EdgeItemDecoration
import app.bottommenu.util.dpToPx
import app.bottommenu.util.initialize
import app.bottommenu.util.resolveColor
import app.bottommenu.util.trackScreenEvent

class DorveNoFragment : BaseFragment(R.layout.fragment_hc_pre_chat), DorveNoAdapter.Listener {

    interface Listener {
        fun onUserCreated(user: HCUser)
    }

    class DorveNoSpacingProvider(private val view: RecyclerView) : EdgeItemDecoration.MessageDataSource {
        override fun getTopOffset(position: Int): Int {
            // Every row gets a 10 dp top gap and no bottom gap, whatever its position.
            return view.context.dpToPx(10)
        }

        override fun getBottomOffset(position: Int): Int {
            return 0
        }
    }

    var listener: Listener? = null

    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(HelpDeskRepository::class)
    }

    /**
     * Entered values keyed by field name. DorveNoDepartmentCallback writes the "department" entry
     * here.
     */
    val fieldValues = mutableMapOf<String, String>()
    /**
     * Holds the default theme until applyTheme replaces it with the view model's theme.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
    /**
     * DorveNoDepartmentCallback indexes this list by the tapped menu position, so it has to stay
     * in the order the department menu was built from.
     */
    val departments = mutableListOf<Department>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is Listener)
            listener = parentFragment as Listener

        context.initialize()
        context.trackScreenEvent(SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.PRE_CHAT_FORM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.launch {
            try {
                // If loading throws, items keeps its earlier value and the observer does not fire,
                // so the rows stay as they were.
                viewModel.items.value = viewModel.repository.loadDepartments()
            } catch (e: Exception) {
                // Loading errors are ignored
            }
        }
    }

    override fun setupListeners() {
        requireView().findViewById<RecyclerView>(R.id.pre_chat_form).let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = DorveNoAdapter(this)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                EdgeItemDecoration(
                    listener = DorveNoSpacingProvider(recyclerView),
                    top = true,
                    bottom = false,
                )
            )
        }
        // Builds the rows now, before any departments have loaded; the observer rebuilds them
        // later.
        showItems()
    }

    // again once the departments arrive: the department row comes with them
    private fun showItems() {
        viewModel.dorveNoItems.toMutableList().let { items ->
            (requireView().findViewById<RecyclerView>(R.id.pre_chat_form).adapter as DorveNoAdapter).also { adapter ->
                adapter.items.apply {
                    clear()
                    // The title row comes first and the BUTTON row last, so for n distinct keys
                    // the adapter holds n + 2 rows.
                    add(0, DorveNoItem(DorveNoItem.DorveNoItemType.TITLE))
                    addAll(
                        items.distinctBy {
                            // Keeps the first item for each key. Keys [Name, Email, Name] give
                            // TITLE, Name, Email, BUTTON.
                            it.key
                        }
                    )
                    add(DorveNoItem(DorveNoItem.DorveNoItemType.BUTTON))
                    // The whole list was replaced, so a full refresh is needed for the
                    // RecyclerView to redraw.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun observeDepartments() {
        viewModel.items.observe(viewLifecycleOwner) {
            departments.clear()
            departments.addAll(it)
            showItems()
        }
    }

    override fun applyTheme() {
        theme = viewModel.options.theme

        theme.dorveNoTheme.backgroundColor?.toInt()?.let { color ->
            context?.let { context ->
                context.resolveColor(color)?.let {
                    requireView().findViewById<RecyclerView>(R.id.pre_chat_form).setBackgroundColor(it)
                }
            }
        }

        (requireView().findViewById<RecyclerView>(R.id.pre_chat_form).adapter as DorveNoAdapter).let { adapter ->
            adapter.theme = theme
            // Rebinds every row so that rows already on screen pick up the new theme.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        context.trackScreenEvent(SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.PRE_CHAT_FORM)
        super.onDetach()
        listener = null
    }
}
