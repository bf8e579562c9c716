/*
 * Shows the privacy policy layout in a bottom sheet styled with the app's bottom-sheet theme.
 * Tapping the agree button only dismisses the sheet; nothing else is recorded here.
 */
package app.auth.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.ViewIds
import base.platform.BaseBottomSheetDialogFragment
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.authentication.view.LoginViewModel

class PrivacyPolicyBottomSheet : BaseBottomSheetDialogFragment<LoginViewModel>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is the normal dialog style. The theme is set in onCreate so that it is in place
        // before the dialog is built.
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<CircularProgressButton>(ViewIds.agree_btn).setOnClickListener {onAgreeClick(it)}
    }

    private fun onAgreeClick(v: View) {
        dismiss()
    }

}
