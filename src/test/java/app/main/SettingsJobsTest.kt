package app.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The settings tab's jobs: a guest's tabs; a user's cars, addresses, profile, language, log out and delete account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class SettingsJobsTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * Holds the model id that addModel returns, and addVehicle uses it; it stays 0 until
         * startServers has run.
         */
        private var model = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            model = server.app.addModel(server.app.addBrand("Hyundai"), "Elantra")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    /**
     * Koin is stopped after every test because each test starts the app again, and Koin refuses a
     * second start while one is still running.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aGuestIsAskedToLogInOnTheOrdersTabAndSeesLogInInSettings() {
        val login = reachLogin()
        login.findViewById<View>(ViewIds.visitor_btn).performClick()
        val main = follow(login)
        val tabs = main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
        tabs.selectedItemId = R.id.navigation_my_orders
        idleMainLooper()
        // The list of every visible text is the failure message, so a failed check shows what the
        // orders tab rendered instead.
        assertTrue(texts(main).toString(), main.getString(R.string.please_login_first) in texts(main))
        tabs.selectedItemId = R.id.more
        idleMainLooper()
        shot(main, "guest-more")
        assertEquals(main.getString(R.string.login), main.findViewById<TextView>(R.id.action_show_profile).text.toString())
        // A guest's settings hide the cars entry; only the profile entry leads on, and for a guest
        // it opens the login.
        assertEquals(View.GONE, main.findViewById<View>(R.id.my_cars_title).visibility)
        main.findViewById<View>(R.id.action_show_profile).performClick()
        assertEquals("LoginActivity", follow(main).javaClass.simpleName)
    }

    @Test
    fun aUserManagesCarsAddressesProfileAndLanguageThenLogsOutAndDeletesTheAccount() {
        // signIn leaves a new user on the profile form, and the name is saved before the first-car
        // screen opens.
        val profile = signIn(reachLogin(), server, "0571234567")
        profile.findViewById<EditText>(ViewIds.client_name_et).setText("Huda Nasser")
        profile.findViewById<View>(ViewIds.action_save_btn).performClick()
        val firstCar = follow(profile)
        val user = server.app.users.first { it.phone.endsWith("571234567") }
        val oldCar = server.app.addVehicle(user, model, 2015, "KMHDH41E0FU123456")
        server.app.addAddress(user, "Home", "24.7136", "46.6753", "Olaya, Riyadh")
        server.app.addAddress(user, "Work", "24.7000", "46.6800", "King Fahd Road, Riyadh")
        firstCar.findViewById<View>(ViewIds.skip_title).performClick()
        var main = follow(firstCar)
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.more
        idleMainLooper()

        // My cars: add one, make it the default, delete the old one
        main.findViewById<View>(R.id.my_cars_title).performClick()
        val cars = follow(main)
        // One row is the car seeded above, before the add.
        assertEquals(1, rows(cars).adapter!!.itemCount)
        cars.findViewById<View>(ViewIds.action_add_car).performClick()
        val addCar = addCar(follow(cars) as AppCompatActivity, 2020, "KMHDH41E0KU654321")
        assertTrue(addCar.isFinishing)
        // AddCarActivity was driven by itself, so its OK result is handed back to the cars screen
        // by hand; the list reloads on that result and grows from 1 to 2 rows.
        shadowOf(cars).receiveResult(Intent(cars, AddCarActivity::class.java), Activity.RESULT_OK, null)
        idleMainLooper()
        // addVehicle put the old car first, so the car created through the screen is the last one
        // the user holds.
        val newCar = user.vehicles.last()
        assertEquals("KMHDH41E0KU654321", newCar.chassisNo)
        assertEquals(2, rows(cars).adapter!!.itemCount)
        row(cars, 1).findViewById<View>(ViewIds.action_edit).performClick()
        confirm()
        // Row 1 is the new car; after the confirm the flags read old = false, new = true.
        assertEquals(listOf(false, true), user.vehicles.map { it.isDefault })
        row(cars, 0).findViewById<View>(ViewIds.action_delete).performClick()
        confirm()
        // Deleting row 0, the old car, leaves only the new car on the server and one row on
        // screen.
        assertEquals(listOf(newCar), user.vehicles)
        assertEquals(1, rows(cars).adapter!!.itemCount)
        shot(cars, "my-cars")
        assertTrue(oldCar !in user.vehicles)

        // The home's address list: the phone turns with it open, and the pick in the restored list is the default
        main.findViewById<View>(ViewIds.tv_location).performClick()
        idleMainLooper()
        // The activity is recreated while the address sheet is open; single() checks that exactly
        // one sheet was restored.
        main = recreate(main)
        val picker = (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AddressesBottomSheet>().single()
        // Position 1 in the restored list is "Work", the second address added, so the flags become
        // Home = false, Work = true.
        picker.requireView().findViewById<RecyclerView>(ViewIds.recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleMainLooper()
        assertEquals(listOf(false, true), server.app.addresses.map { it.isDefault })

        // Addresses: the list, the first made default again, the second deleted
        main.findViewById<View>(R.id.address_title).performClick()
        val addresses = follow(main)
        assertEquals(2, rows(addresses).adapter!!.itemCount)
        row(addresses, 0).findViewById<View>(ViewIds.action_edit).performClick()
        confirm()
        // Row 0 is "Home"; making it default flips the flags back to true, false.
        assertEquals(listOf(true, false), server.app.addresses.map { it.isDefault })
        row(addresses, 1).findViewById<View>(ViewIds.action_delete).performClick()
        confirm()
        // Row 1, "Work", is deleted, so only "Home" is left on the server and one row on screen.
        assertEquals(listOf("Home"), server.app.addresses.map { it.name })
        assertEquals(1, rows(addresses).adapter!!.itemCount)

        // Profile: name and e-mail
        main.findViewById<View>(R.id.action_show_profile).performClick()
        val profileScreen = follow(main)
        assertEquals("Huda Nasser", profileScreen.findViewById<EditText>(ViewIds.user_name).text.toString())
        profileScreen.findViewById<EditText>(ViewIds.user_name).setText("Huda N. Saleh")
        profileScreen.findViewById<EditText>(ViewIds.user_email_et).setText("huda@example.com")
        profileScreen.findViewById<View>(ViewIds.save_profile).performClick()
        idleMainLooper()
        assertEquals("Huda N. Saleh" to "huda@example.com", user.name to user.email)

        // Language from the settings' sheet (kept on the device): Arabic, then back to English
        main = chooseLanguage(main, R.id.arabic_language_tv)
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.window.decorView.layoutDirection)
        // The profile entry must now show its Arabic text, which proves the restarted screen
        // loaded Arabic resources and not only the layout direction.
        assertEquals("عرض الملف الشخصي", main.findViewById<TextView>(R.id.action_show_profile).text.toString())
        shot(main, "ar-more")
        main = chooseLanguage(main, R.id.english_language_tv)
        assertEquals(main.getString(R.string.english), main.findViewById<TextView>(R.id.current_language_tv).text.toString())
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.window.decorView.layoutDirection)

        // Log out: the login opens, and the next start too
        main.findViewById<View>(R.id.action_logout).performClick()
        confirm()
        val login = follow(main)
        assertEquals("LoginActivity", login.javaClass.simpleName)
        // A fresh launch after logout reaches the login too, so the logout outlasts the running
        // activity.
        assertEquals("LoginActivity", follow(launch()).javaClass.simpleName)

        // Delete account, after signing in again: as the code does it, only on the device
        main = signIn(login, server, "0571234567")
        assertEquals("MainActivity", main.javaClass.simpleName)
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.more
        idleMainLooper()
        main.findViewById<View>(R.id.action_delete_account).performClick()
        confirm()
        assertEquals("LoginActivity", follow(main).javaClass.simpleName)
        assertTrue(user in server.app.users)
    }

    /** Opens the settings' language sheet, picks the language and saves; returns the main screen that restarts */
    private fun chooseLanguage(main: Activity, language: Int): Activity {
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.more
        idleMainLooper()
        main.findViewById<View>(R.id.language_title).performClick()
        idleMainLooper()
        // The language sheet is taken as the most recent DialogFragment, so any dialog opened
        // after it would be picked instead.
        val sheet = (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        sheet.requireView().findViewById<View>(language).performClick()
        sheet.requireView().findViewById<View>(R.id.save_lang_btn).performClick()
        // Saving a language restarts the main screen; the new activity is used from here on and
        // the old one is no longer checked.
        val next = follow(main)
        // The tab is selected again on the restarted screen so callers find the settings views on
        // it.
        next.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.more
        idleMainLooper()
        return next
    }

    /**
     * Gathers the text of each TextView under the window's decor view, in the order textViews
     * returns them.
     */
    private fun texts(screen: Activity) = screen.window.decorView.textViews().map { it.text.toString() }

    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(ViewIds.recyclerview).also {
        idleMainLooper()
        // measure(0, 0) passes UNSPECIFIED specs, and the layout that follows makes the
        // RecyclerView bind its rows. Without it findViewHolderForAdapterPosition finds nothing
        // and row would throw.
        it.measure(0, 0)
        it.layout(0, 0, it.measuredWidth, it.measuredHeight)
    }

    /**
     * Throws a NullPointerException if the position has no laid-out view holder.
     */
    private fun row(screen: Activity, position: Int): View = rows(screen).findViewHolderForAdapterPosition(position)!!.itemView

    /** Answers yes in the confirmation that the screen shows last */
    private fun confirm() {
        // The looper runs first so the dialog is shown, and again after the click so the server
        // call and the list refresh finish. The latest dialog must be an AppCompat AlertDialog, or
        // the cast throws.
        idleMainLooper()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
    }
}
