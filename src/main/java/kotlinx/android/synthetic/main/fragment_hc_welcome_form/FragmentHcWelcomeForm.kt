package kotlinx.android.synthetic.main.fragment_hc_welcome_form

import androidx.fragment.app.Fragment
import com.synevik.library.R
import com.synevik.library.utils.views.waiting_view.HCWaitingView

// Views of layout fragment_hc_welcome_form, looked up in the fragment's view.

internal val Fragment.hc_welcome_form: HCWaitingView get() = requireView().findViewById(R.id.hc_welcome_form)
