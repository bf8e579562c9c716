/*
 * A fragment that shows the welcome form layout and styles it with the theme from the view model's
 * options each time it starts. The host activity is stored as Callbacks when it implements that
 * interface, and otherwise callbacks stays null.
 */
package app.welcome.view

import android.content.Context
import com.synevik.library.base.BaseFragment
import com.synevik.library.R
import com.synevik.library.ui.dorveno.AttachmentRepository
import kotlinx.android.synthetic.main.fragment_hc_welcome_form.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeFormFragment : BaseFragment(R.layout.fragment_hc_welcome_form) {

    private val viewModel: AttachmentRepository by viewModel()

    private var callbacks: Callbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callbacks leaves callbacks null, so any use of it has to
        // allow for null.
        if (context is Callbacks) {
            callbacks = context
        }
    }

    override fun onStart() {
        super.onStart()
        // The theme is applied in onStart, after the view exists, so it is applied again on every
        // restart.
        hc_welcome_form.setTheme(viewModel.options.theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initObservers() {
    }

    interface Callbacks {
        fun onFormClosed(value: Int)
    }

}
