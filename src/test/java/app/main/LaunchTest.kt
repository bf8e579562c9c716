/*
 * Drives the app's first screens from start to finish on a 360×640 dp xhdpi screen with native
 * graphics, so shot() draws real pixels. The companion starts one StandInServer for the whole
 * class and seeds the market before any test's Application is made. Each test walks from screen to
 * screen with launch and follow from Screens.kt, asserting each activity's simple class name and
 * saving screenshots. @After stops Koin so the next test's Application can start it again.
 */
package app.main
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.atlobha.atlobha.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The README's start command: starts the app the way the launcher does (the manifest's Application,
 *  then its LAUNCHER activity) against the stand-in servers, follows the screens that it opens and
 *  saves each as a PNG under target/screens/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class LaunchTest {

    companion object {
        /**
         * Shared by both tests, so users created by one stay on the server for the other.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            // Adds the chat library's application and the login's country before anything else.
            server = startStandIn()
            // the market; its first brand and model, Toyota and Camry, are the first car's
            seedMarket(server)
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @Test
    fun newInstallChoosesALanguageAndReachesLoginThenStartsAtLogin() {
        // launch opens the LAUNCHER activity; follow runs the looper until that screen starts the
        // next one and starts it.
        val splash = launch()
        shot(splash, "1-splash")
        val language = follow(splash)
        // Names are compared as strings, so the test does not import each screen's class.
        assertEquals("SelectLanguageActivity", language.javaClass.simpleName)
        shot(language, "2-language")

        // Choosing English and then saving stores the language and starts the next screen, which
        // follow picks up.
        language.findViewById<View>(R.id.english_language_tv).performClick()
        language.findViewById<View>(R.id.save_lang_btn).performClick()
        val onBoarding = follow(language)
        assertEquals("OnBoardingActivity", onBoarding.javaClass.simpleName)
        shot(onBoarding, "3-onboarding")

        // Skipping the intro leads straight to the login.
        onBoarding.findViewById<View>(ViewIds.skip_tv).performClick()
        val login = follow(onBoarding)
        assertEquals("LoginActivity", login.javaClass.simpleName)
        shot(login, "4-login")

        // the next start: a language is chosen, nobody is signed in
        val again = launch()
        // The same Application keeps the saved language and no signed-in user, so the splash now
        // goes straight to the login.
        val loginAgain = follow(again)
        assertEquals("LoginActivity", loginAgain.javaClass.simpleName)
        shot(loginAgain, "5-next-start-login")
        stopKoin()
    }

    /**
     * DeviceStart also stops Koin when each Application starts.
     */
    @After
    fun stopApp() = stopKoin()

    /** A new user: phone and code, the profile, the first car (brand and model sheets, year, chassis), then
     *  the main screen, whose four tabs open in turn, back leading home; the device is registered with its push token. */
    @Test
    fun newUserSignsInCompletesTheProfileAddsAFirstCarAndReachesTheMainTabs() {
        // A number not yet on the server, so the code opens the profile step.
        val profile = signIn(reachLogin(), server, "0551234567")
        assertEquals("CompleteProfileActivity", profile.javaClass.simpleName)
        profile.findViewById<EditText>(ViewIds.client_name_et).setText("Sara Khalid")
        shot(profile, "6-profile")
        profile.findViewById<View>(ViewIds.action_save_btn).performClick()
        val firstCar = follow(profile)
        // The server's record, matched on the digits after the leading zero as signIn does, since
        // the stored phone may carry a country prefix.
        val user = server.app.users.first { it.phone.endsWith("551234567") }
        assertEquals("Sara Khalid", user.name)
        assertEquals("AddDefaultCarActivity", firstCar.javaClass.simpleName)

        // Each spinner opens a bottom sheet; pickFirstRow taps its first row, which is the first
        // brand seeded, then that brand's first model.
        firstCar.findViewById<View>(ViewIds.car_brand_spinner).performClick()
        pickFirstRow(firstCar)
        firstCar.findViewById<View>(ViewIds.model_spinner).performClick()
        pickFirstRow(firstCar)
        // The year spinner shows an AlertDialog; its positive button accepts the year already
        // selected.
        firstCar.findViewById<View>(ViewIds.year_spinner).performClick()
        idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        firstCar.findViewById<EditText>(ViewIds.chassis_no).setText("JTDBR32E720012345")
        shot(firstCar, "7-first-car")
        // Create sends the car to the server; follow waits for the main screen that opens next.
        firstCar.findViewById<View>(ViewIds.create_car).performClick()
        val main = follow(firstCar)
        assertEquals("MainActivity", main.javaClass.simpleName)
        // single fails unless this user has exactly one vehicle.
        val car = user.vehicles.single()
        assertEquals("Toyota Camry JTDBR32E720012345", "${car.brand.name} ${car.model.name} ${car.chassisNo}")
        assertTrue(car.isDefault)
        // the main screen asked the device's push token and registered the device under its ANDROID_ID
        repeat(5) { if (user.devices.isEmpty()) idleMainLooper() }
        // devices is keyed by ANDROID_ID with the push token as its value; orEmpty makes a missing
        // entry fail the assertion instead of throwing.
        assertTrue(user.devices[DeviceStart.ANDROID_ID].orEmpty().isNotEmpty())

        val tabs = main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
        val pager = main.findViewById<ViewPager>(ViewIds.viewpager)
        // Home, orders, cart and more.
        assertEquals(4, tabs.menu.size())
        shot(main, "8-main-home")
        listOf(R.id.navigation_my_orders to "9-main-orders", R.id.cart to "10-main-cart", R.id.more to "11-main-more")
            .forEachIndexed { index, (tab, name) ->
                tabs.selectedItemId = tab
                idleMainLooper()
                // Each tab selects the pager page of its index: orders 1, cart 2, more 3, while
                // home is 0.
                assertEquals(index + 1, pager.currentItem)
                shot(main, name)
            }
        val more = main.findViewById<TextView>(R.id.action_show_profile)
        // A signed-in user sees the show-profile label, not the guest's login label.
        assertEquals(main.getString(R.string.label_show_profile), more.text.toString())
        main.onBackPressed()
        // Back from another tab returns to home instead of leaving the screen.
        assertEquals(0, pager.currentItem)
    }
}
