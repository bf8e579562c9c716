/*
 * Drives the accident-estimation screen end to end against a shared StandInServer, from the home
 * screen's estimation card to a finished order. `openEstimation` seeds a user at given
 * coordinates, signs in and follows the card to the screen. The first test fills in photos, the
 * report, a date and cash, then checks the order the server kept. The second test checks the
 * notice shown for coordinates outside the estimation area. `pickImage` must run right after the
 * click that opens the picker, because it takes the next started activity.
 */
package com.zenronix.zenronix.home.estimationorder

import app.main.startStandIn
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.accident.ui.MediaTypeBottomSheet
import app.main.DeviceStart
import app.main.ViewIds
import app.main.idleMainLooper
import app.main.follow
import app.main.reachLogin
import app.main.shot
import app.main.signIn
import app.main.textViews
import com.atlobha.atlobha.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubs.server.AppApi
import stubs.server.StandInServer
import java.io.File

/** Accident estimation: a signed-in user's estimate with photos and a police report, its fee paid by cash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class EstimationOrderActivityTest {

    companion object {
        /**
         * Set once in `startServers` and shared by both tests, so orders from one test stay
         * visible to the other; each test signs in with its own phone number so that lookups by
         * user stay distinct.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            // Methods are added in this order, so the payment list offers cash before credit.
            server.app.addPaymentMethod("CASH")
            server.app.addPaymentMethod("CREDIT")
            // The first test's user sits close to this area's first two coordinates and is
            // expected to see a fee of 150.00, the same figure as the last argument; the second
            // test's user lies far from them.
            server.app.addEstimationArea(24.7136, 46.6753, 40.0, 150.0)
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    /**
     * Koin keeps one global context, so it is stopped after every test so that the next launch can
     * start a fresh one instead of finding one already running.
     */
    @After
    fun stop() = stopKoin()

    /** A user with a car and an address at lat/lng signs in and opens the home's estimation card */
    private fun openEstimation(phone: String, lat: String, lng: String): Pair<AppApi.User, Activity> {
        val model = server.app.addModel(server.app.addBrand("Toyota"), "Camry")
        // The server gets the international form: "0501234567" loses its leading zero and gains
        // the prefix to become "+966501234567", while `signIn` is given the local form.
        val user = server.app.addUser("+966${phone.trimStart('0')}", "Sam", model, lat, lng, "Olaya St")
        val main = signIn(reachLogin(), server, phone)
        main.findViewById<View>(ViewIds.estimation_container).performClick()
        // `follow(main)` yields the activity that the card's click started, which is the
        // estimation screen.
        return user to follow(main)
    }

    /**
     * Keeps only text views that are actually displayed, so hidden labels of the layout do not
     * satisfy a `contains` check.
     */
    private fun shown(activity: Activity) = activity.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }

    /** Answers the image picker that the screen opened with a picture file */
    private fun pickImage(activity: Activity, name: String) {
        // Writes a small file of fixed bytes into the cache directory so the screen receives a
        // real file Uri to read.
        val file = File(activity.cacheDir, name).apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)) }
        // Consumes the activity the screen started for a result; if no picker was launched this is
        // null and the next line fails.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Returns RESULT_OK with the file's Uri to the screen's result handler; the looper is then
        // idled so the handler's work runs before the test goes on.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleMainLooper()
    }

    private fun RecyclerView.tapItem(text: String) {
        (0 until childCount).map { getChildAt(it) }.first { child -> child.textViews().any { it.text.toString() == text } }.performClick()
    }

    @Test
    fun anEstimateWithPhotosAndAReportIsSubmittedAndItsFeePaidByCash() {
        val (user, opened) = openEstimation("0501234567", "24.7000", "46.6800")
        val screen = opened as AppCompatActivity
        assertTrue(shown(screen).contains("Toyota Camry"))
        // The fee is formatted with two decimals followed by the app's currency string.
        assertEquals("150.00 ${screen.getString(R.string.app_currency)}", screen.findViewById<TextView>(R.id.estimation_fees_value).text)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.not_supported_tv).visibility)

        screen.findViewById<View>(R.id.upload_accident_images).performClick()
        pickImage(screen, "accident-front.png")
        screen.findViewById<View>(R.id.upload_accident_report).performClick()
        // Idling lets the media-type bottom sheet be committed before the fragment manager is
        // searched for it.
        idleMainLooper()
        // `single` requires exactly one media-type sheet to be present, so a second open sheet
        // would fail the test.
        val mediaType = screen.supportFragmentManager.fragments.filterIsInstance<MediaTypeBottomSheet>().single()
        mediaType.requireView().findViewById<View>(ViewIds.upload_accident_image).performClick()
        pickImage(screen, "police-report.png")
        screen.findViewById<View>(R.id.choose_visit_date).performClick()
        // The latest dialog is the date-time picker opened by the previous click, and its set
        // button confirms the default choice.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_time_set).performClick()
        screen.findViewById<RecyclerView>(R.id.payment_recyclerview).tapItem(screen.getString(R.string.payment_cash))
        shot(screen, "estimation")
        screen.findViewById<View>(R.id.complete_order_btn).performClick()
        idleMainLooper()

        // The order is found by the signed-in user and the estimation kind, so orders from the
        // other test do not match.
        val estimate = server.app.orders.single { it.user == user && it.kind == "EstimationRequest" }
        assertEquals("new", estimate.status)
        assertEquals("CASH", estimate.details["payment_method"])
        assertEquals(150.0, estimate.details["total_price"])
        assertEquals(1, (estimate.details["accident_images"] as List<*>).size)
        // Only the stored report name's suffix is checked, so any prefix the server adds is
        // accepted.
        assertTrue((estimate.details["negm_report"] as String).endsWith("negm_report"))
        assertTrue(screen.isFinishing)
        // A successful submission both finishes the screen and sets RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun whereEstimationIsNotOfferedTheButtonIsDisabledWithANotice() {
        // These coordinates are far from the area's centre, so the screen must show the notice and
        // disable the submit button.
        val screen = openEstimation("0501234568", "21.4858", "39.1925").second
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.not_supported_tv).visibility)
        assertFalse(screen.findViewById<View>(R.id.complete_order_btn).isEnabled)
    }
}
