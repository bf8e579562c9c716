/*
 * Builds the settings screen. A logged-in user sees their email as the name, a generated avatar
 * and a points balance. A guest has the account rows hidden and the profile action relabelled as
 * login. Row taps open other activities, the privacy policy sheet, the dialer or the language
 * sheet. The fragment implements LanguageChangeListener, so the language sheet reports the saved
 * pick to applyLanguage, which compares it with currentLang recorded in onViewCreated. Logout and
 * account deletion both ask for confirmation first, then clear the local session and open login.
 */
package app.settings.address

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.privacy.PrivacyPolicyBottomSheet
import base.platform.BaseFragment
import app.bottommenu.util.ViewUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.SyneVik
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.authentication.view.LoginActivity
import com.zenronix.zenronix.mycars.view.MyCarsActivity
import com.zenronix.zenronix.profile.view.ProfileActivity
import com.zenronix.zenronix.settings.addresslist.view.AddressActivity
import com.zenronix.zenronix.settings.view.SettingsViewModel
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.atlobha.atlobha.R
import java.io.IOException

class SettingsFragment : BaseFragment<SettingsViewModel>(), LanguageChangeListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null name leaves both the text and the image untouched. Otherwise the name is placed as
     * written into the query of the avatar service request, and the avatar is loaded from there.
     */
    private fun showUserName(userName: String?) {
        userName?.let {
            val userNameTextView = requireView().findViewById<TextView>(R.id.user_name)
            userNameTextView.text = userName

            val userImage = requireView().findViewById<CircleImageView>(R.id.user_image)
            val url =
                "https://ui-avatars.com/api/?name=$userName&color=fff&background=FFD700&rounded=true"
            ViewUtils.loadImage(userImage, url)
        }
    }

    private fun onLogoutClicked(view: View) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.logout)
            .setMessage(R.string.logout_msg)
            .setPositiveButton(android.R.string.yes) { di, i -> performLogout(di, i) }
            .setNegativeButton(android.R.string.no, null
            ).show()
    }

    /**
     * Logout order: clear local user data, end the SyneVik session, clear notifications, drop
     * the Firebase id, then go to login.
     */
    private fun performLogout(di: DialogInterface, i: Int) {
        viewModel.logoutUseCase.repository.logout()

        SyneVik.logout()
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        // Drops the Firebase instance id off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                timber.log.Timber.d("SERVICE_NOT_AVAILABLE")
            }
        }


        activity?.finish()
        LoginActivity.start(requireContext())
    }


    private fun onDeleteAccountClicked(view: View) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_your_account)
            .setMessage(R.string.delete_account_msg)
            .setPositiveButton(android.R.string.yes) { di, i -> performDeleteAccount(di, i) }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    /**
     * Runs the same steps as performLogout, in the same order, with no further call of its own.
     */
    private fun performDeleteAccount(di: DialogInterface, i: Int) {
        viewModel.logoutUseCase.repository.logout()

        SyneVik.logout()
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        // Drops the Firebase instance id off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                timber.log.Timber.d("SERVICE_NOT_AVAILABLE")
            }
        }


        activity?.finish()
        LoginActivity.start(requireContext())
    }

    private fun onContactClicked(view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still has to place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100", null))
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values are seeded before the observers are attached. LiveData hands its current value to
        // a newly active observer, so showUserName and onPointsChanged receive these values once
        // the view lifecycle starts.
        if (viewModel.isUserLoggedIn()) {
            viewModel.userName.value = viewModel.getUserEmail()
            viewModel.userName.observe(viewLifecycleOwner, this::showUserName)


            viewModel.balance.value = viewModel.getUserBalance()

            viewModel.balance.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer(::onPointsChanged)
            )

        } else {
            view.findViewById<TextView>(R.id.user_name).visibility = View.GONE
            // For guests this label says login, and onProfileClicked routes the same tap to
            // LoginActivity.
            view.findViewById<TextView>(R.id.action_show_profile).text = getString(R.string.login)
        }

        val currentLangTv = view.findViewById<TextView>(R.id.current_language_tv)
        // currentLang is set here as a side effect and must be set before applyLanguage runs. For
        // example, stored "EN" gives currentLang "en", so saving "en" in the sheet later changes
        // nothing.
        currentLangTv.text = if (viewModel.getCurrentLanguageUseCase.language
                .equals("en", true)
        ) {
            currentLang = "en"
            getString(R.string.english)
        } else {
            currentLang = "ar"
            getString(R.string.arabic_language)
        }

        view.findViewById<TextView>(R.id.language_title)
            .setOnClickListener { onLanguageClicked(it) }
        view.findViewById<TextView>(R.id.address_title)
            .setOnClickListener { onAddressClicked(it) }
        view.findViewById<TextView>(R.id.my_cars_title)
            .setOnClickListener { onMyCarsClicked(it) }
        view.findViewById<TextView>(R.id.terms_title).setOnClickListener { onTermsClicked(it) }
        view.findViewById<TextView>(R.id.action_show_profile).setOnClickListener {
            onProfileClicked(it)
        }

        // Hides the account rows, and their dividers, that the guest branch above left in place.
        // The logout and delete listeners below are still attached, but their views are gone.
        if (!viewModel.isUserLoggedIn()) {
            view.findViewById<TextView>(R.id.my_account_title).visibility = View.GONE
            view.findViewById<TextView>(R.id.address_title).visibility = View.GONE
            view.findViewById<TextView>(R.id.my_cars_title).visibility = View.GONE
            view.findViewById<TextView>(R.id.action_logout).visibility = View.GONE
            view.findViewById<TextView>(R.id.action_delete_account).visibility = View.GONE
            view.findViewById<View>(R.id.logout_divider).visibility = View.GONE
            view.findViewById<View>(R.id.address_divider).visibility = View.GONE
            view.findViewById<View>(R.id.cars_divider).visibility = View.GONE
            view.findViewById<View>(R.id.account_divider).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.action_logout).setOnClickListener { onLogoutClicked(it) }
        view.findViewById<TextView>(R.id.action_delete_account)
            .setOnClickListener { onDeleteAccountClicked(it) }
        view.findViewById<TextView>(R.id.contact_title).setOnClickListener { onContactClicked(it) }
    }

    /**
     * A null balance leaves the text as it is. A value of 10.0 shows as "10.0" followed by the
     * points title, because the Double is printed with its default toString.
     */
    private fun onPointsChanged(points: Double?) {
        points?.let {
            requireView().findViewById<TextView>(R.id.user_points_tv).text =
                "$points ${resources.getString(R.string.points_title)}"
        }
    }

    /**
     * Written in onViewCreated and read only in applyLanguage.
     */
    private lateinit var currentLang: String
    private fun onLanguageClicked(view: View) {
        // The listener field does not survive recreation. The sheet then searches its parent
        // fragment manager, which is the one passed to show here, and finds this fragment there.
        val changeLanguageBottomSheet = ChangeLanguageBottomSheet()
        changeLanguageBottomSheet.onSaveClicked = this
        changeLanguageBottomSheet.show(requireFragmentManager(), tag)

    }

    private fun onAddressClicked(view: View) {
        val addressintent = Intent(requireContext(), AddressActivity::class.java)
        requireContext().startActivity(addressintent)
    }

    private fun onMyCarsClicked(view: View) {
        val i = Intent(requireContext(), MyCarsActivity::class.java)
        requireContext().startActivity(i)
    }

    private fun onTermsClicked(view: View) {
        PrivacyPolicyBottomSheet().show(requireFragmentManager(), "privacy_policy")
    }

    /**
     * Guests are sent to login and the current activity is closed. For a logged-in user the
     * activity stays underneath the profile screen.
     */
    private fun onProfileClicked(view: View) {
        if (viewModel.isUserLoggedIn()) {
            val intent = Intent(requireContext(), ProfileActivity::class.java)
            requireContext().startActivity(intent)
        } else {
            LoginActivity.start(requireContext())
            activity?.finish()
        }
    }


    /**
     * If the pick matches currentLang, nothing happens. For example, with currentLang "ar" and
     * lang "en", the profile language is set, the activity is finished and MainActivity is started
     * again.
     */
    override fun applyLanguage(lang: String) {
        if (currentLang != lang) {
            viewModel.setProfileLanguage(lang)
            activity?.finish()
            MainActivity.start(requireContext())
        }
    }
}
