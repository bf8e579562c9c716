package app.main

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.login.country.ui.CountryCodeBottomSheet
import com.atlobha.atlobha.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** A new user's first steps besides LaunchTest's: Arabic chosen at the first start, the country list across a
 *  rotation, the first car's checks and skip, and an address added on the map from the settings tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class UserSetupTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            // The model's id is not kept: the brand and model exist only so that the first-car
            // spinners have a row to pick.
            server.app.addModel(server.app.addBrand("Nissan"), "Patrol")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    /**
     * Koin is stopped after each test so that the next app start can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun arabicChosenAtTheFirstStartShowsTheLoginInArabicRightToLeft() {
        // On the first launch the first screen reached is the language chooser, before onboarding
        // and login.
        val language = follow(launch())
        language.findViewById<View>(R.id.arabic_language_tv).performClick()
        language.findViewById<View>(R.id.save_lang_btn).performClick()
        val onBoarding = follow(language)
        onBoarding.findViewById<View>(ViewIds.skip_tv).performClick()
        val login = follow(onBoarding)
        shot(login, "ar-login")
        val texts = login.window.decorView.textViews().map { it.text.toString() }
        // The visible texts serve as the failure message; the check also asserts that the login
        // lays out right to left.
        assertTrue(texts.toString(), "المتابعة كزائر" in texts)
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.window.decorView.layoutDirection)
    }

    @Test
    fun firstCarNeedsABrandAndAFullChassisThenAnAddressIsAddedWhereTheMapRests() {
        // the phone turns with the country list open: the list comes back, and its pick reaches the new login
        val login = recreate(reachLogin().apply { findViewById<View>(R.id.country_code).performClick(); idleMainLooper() })
        pickFirstRow(login, R.id.countries_recycler_view)
        assertTrue((login as AppCompatActivity).supportFragmentManager.fragments.none { it is CountryCodeBottomSheet })
        val profile = signIn(login, server, "0561234567")
        profile.findViewById<EditText>(ViewIds.client_name_et).setText("Omar Saleh")
        profile.findViewById<View>(ViewIds.action_save_btn).performClick()
        val firstCar = follow(profile)

        firstCar.findViewById<View>(ViewIds.create_car).performClick()
        // Creating a car without a brand is refused with a message.
        assertTrue(shows(firstCar, R.string.please_select_brand_first))
        firstCar.findViewById<View>(ViewIds.car_brand_spinner).performClick()
        pickFirstRow(firstCar)
        firstCar.findViewById<View>(ViewIds.model_spinner).performClick()
        pickFirstRow(firstCar)
        firstCar.findViewById<View>(ViewIds.year_spinner).performClick()
        // The year picker is a platform AlertDialog whose positive button accepts the year it
        // preselects.
        idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        // A five-character chassis number is still refused after brand, model and year are set, so
        // no vehicle reaches the server.
        firstCar.findViewById<EditText>(ViewIds.chassis_no).setText("JN1TA")
        firstCar.findViewById<View>(ViewIds.create_car).performClick()
        assertTrue(shows(firstCar, R.string.please_select_chassis_no))
        val user = server.app.users.first { it.phone.endsWith("561234567") }
        assertTrue(user.vehicles.isEmpty())

        firstCar.findViewById<View>(ViewIds.skip_title).performClick()
        val main = follow(firstCar)
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.more
        idleMainLooper()
        main.findViewById<View>(R.id.address_title).performClick()
        val addresses = follow(main)

        addresses.findViewById<View>(R.id.action_add_address).performClick()
        // The screen is built from the intent the addresses list started but not created yet, so
        // permission and location are in place before its onCreate asks for them.
        val screen = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(addresses).nextStartedActivity)
        // the phone knows where it is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(screen.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager).run {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
                // This is the location the map should start centred on.
                latitude = 21.5433; longitude = 39.1728
            })
        }
        // setup and visible run create, start and resume and attach the window, so the map
        // fragment has a view to touch.
        val addAddress = screen.setup().visible().get().also { idleMainLooper() }
        // the user drags the map 200 pixels to the right: the centre moves west of the current location
        val map = (addAddress as AppCompatActivity).supportFragmentManager.findFragmentByTag("map_fragment")!!.requireView()
        // The gesture presses at x = 100, moves to 200 and 300 and lifts at 300, with y held at
        // 200. The content moves 200 px right, so only the longitude should drop.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
            .forEach { (action, x) -> map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200f, 0)) }
        addAddress.findViewById<EditText>(R.id.address_et).setText("Al Hamra, Jeddah")
        shot(addAddress, "address-on-map")
        addAddress.findViewById<View>(R.id.create_address).performClick()
        idleMainLooper()

        val address = server.app.addresses.single { it.user == user }
        // Latitude is unchanged within 1e-6 because the drag had no vertical part.
        assertEquals(21.5433, address.lat!!.toDouble(), 1e-6)
        // The longitude must fall between 39.16 and 39.1727, below the start of 39.1728; the raw
        // value is the failure message.
        assertTrue(address.lng!!, address.lng!!.toDouble() in 39.16..39.1727)
        // With no name entered, the address takes the home_address string as its name.
        assertEquals(main.getString(R.string.home_address) to "Al Hamra, Jeddah", address.name to address.address)
        // The screen must have set 111 as its result code before finishing.
        assertEquals(111, shadowOf(addAddress).resultCode)
    }

    /** Whether the screen shows the message (a snackbar over it, for as long as it stays) */
    private fun shows(screen: android.app.Activity, message: Int): Boolean {
        // The looper runs first so that a snackbar posted by the click is attached before the text
        // search.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.window.decorView.textViews().any { it.text.toString() == screen.getString(message) }
    }
}
