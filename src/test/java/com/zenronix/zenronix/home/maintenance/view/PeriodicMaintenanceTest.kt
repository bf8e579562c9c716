package com.zenronix.zenronix.home.maintenance.view

import app.main.startStandIn
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.main.DeviceStart
import app.main.ViewIds
import app.main.addCar
import app.main.answer
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.recreate
import app.main.shot
import app.main.signIn
import app.main.textViews
import app.maintenance.adapters.PaymentSuccessDialog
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
import stubs.server.StandInServer

/** Periodic maintenance from the home's card: the user's car, its services, a centre's next slot, a payment
 *  method, the receipt, and the reservation that the stand-in keeps and the success sheet shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class PeriodicMaintenanceTest {

    /**
     * The server and the seeded model id are static, so they persist across both tests.
     */
    companion object {
        private lateinit var server: StandInServer
        /**
         * Holds the id returned for the seeded Camry model; each test gives its user this model.
         */
        private var model = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            // The brand id from addBrand is passed straight into addModel, so the model belongs to
            // that brand.
            model = server.app.addModel(server.app.addBrand("Toyota"), "Camry")
            // The year bounds decide which service a car gets: Sam's 2020 and Noor's 2021 fall
            // inside 2015–2022 for the oil change, and outside 2023–2025 for the brake check.
            val oilChange = server.app.addStoreService("Oil change", 200.0, model, 2015, 2022)
            server.app.addStoreService("Brake check", 120.0, model, 2023, 2025)
            // The centre is tied to the oil change only, so it is the centre the booking lists for
            // that service.
            val centre = server.app.addServiceCentre("North centre", "0112345678", oilChange)
            server.app.addSlot(centre, "2030-03-05 10:00:00", "2030-03-05 11:00:00")
            server.app.addSlot(centre, "2030-03-06 10:00:00", "2030-03-06 11:00:00")
            // CASH is added first and STC-PAY second, which makes them adapter positions 0 and 1
            // in the payment list.
            server.app.addPaymentMethod("CASH")
            server.app.addPaymentMethod("STC-PAY")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    /**
     * Clears the global Koin context after each test, since starting Koin again while one is
     * running fails.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Collects the text of every TextView under the window's decor view, so assertions can look
     * for labels anywhere on screen.
     */
    private fun Activity.shown() = window.decorView.textViews().map { it.text.toString() }

    /** Taps the receipt's button and returns the success sheet that the reservation opens */
    private fun confirm(receipt: AppCompatActivity, pay: () -> Unit = {}): View {
        receipt.findViewById<View>(R.id.complete_order_btn).performClick()
        // Lets the main looper run the posted reservation work before the optional payment steps
        // and the fragment lookup.
        idleMainLooper()
        pay()
        // single() fails the test unless exactly one success dialog is attached.
        return receipt.supportFragmentManager.fragments.filterIsInstance<PaymentSuccessDialog>().single().requireView()
    }

    @Test
    fun aGuestIsAskedToLogInThenTheMaintenanceCardBooksByCashAndTheHomeShowsTheOrders() {
        // The phone numbers differ between tests, so each test signs in as its own user on the
        // shared server.
        server.app.addUser("+966501234567", "966", "Sam", model, 2020)
        val login = reachLogin()
        login.findViewById<View>(R.id.visitor_btn).performClick()
        val guestHome = follow(login)
        guestHome.findViewById<View>(ViewIds.maintenance_container).performClick()
        idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No activity was started: for a guest the card only shows the login dialog.
        assertEquals(null, shadowOf(guestHome).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_login).performClick()

        // The phone is typed without its country code, while the user was stored with the +966
        // prefix.
        val home = signIn(follow(guestHome), server, "0501234567")
        assertEquals("MainActivity", home.javaClass.simpleName)
        home.findViewById<View>(ViewIds.maintenance_container).performClick()
        val booking = follow(home)
        assertEquals("PeriodicMaintenanceActivity", booking.javaClass.simpleName)
        // the car's model and year pick the oil change; its centre offers the earliest free slot; cash comes first
        assertTrue("Toyota Camry" in booking.shown())
        assertTrue(booking.shown().containsAll(listOf("Oil change", "North centre")))
        assertFalse(booking.shown().contains("Brake check"))
        shot(booking, "maintenance-1-booking")

        booking.findViewById<View>(R.id.complete_order_btn).performClick()
        val receipt = follow(booking) as AppCompatActivity
        assertTrue(receipt.shown().containsAll(listOf("Toyota Camry", "Oil change", "North centre")))
        assertTrue(receipt.findViewById<TextView>(R.id.total_price_tv).text.startsWith("230.0"))
        shot(receipt, "maintenance-2-receipt")

        val success = confirm(receipt)
        // Filtering by user name keeps this lookup independent of the other test's reservation,
        // whatever order the tests run in.
        val reservation = server.app.orders.single { it.kind == "MaintenanceReservation" && it.user.name == "Sam" }
        assertEquals("new", reservation.status)
        assertEquals("CASH", reservation.details["payment_method"])
        // The expected pair is built from the same string resources the sheet uses, so the check
        // does not depend on the translated wording.
        assertEquals(
            listOf("${receipt.getString(R.string.order_number)} MR-${reservation.id}", "230.0 ${receipt.getString(R.string.app_currency)}"),
            listOf(success.findViewById<TextView>(R.id.order_id_tv).text, success.findViewById<TextView>(R.id.total_price_value).text).map { it.toString() }
        )

        // the phone turns with the sheet open: the restored copy closes and the receipt shows the reservation's sheet again
        val turned = recreate(receipt) as AppCompatActivity
        // The recreated receipt must again hold exactly one success dialog.
        val again = turned.supportFragmentManager.fragments.filterIsInstance<PaymentSuccessDialog>().single().requireView()
        assertEquals(success.findViewById<TextView>(R.id.order_id_tv).text.toString(), again.findViewById<TextView>(R.id.order_id_tv).text.toString())

        // the sheet's orders button closes the receipt and the booking; the home shows the orders tab
        again.findViewById<View>(R.id.orders_page_btn).performClick()
        // Feeds the closed screens' results back to the screens that started them, innermost
        // first: the receipt's result goes to the booking, then the booking's to the home.
        answer(booking, turned)
        answer(home, booking)
        // Index 1 of the home's pager is the page the assertion expects the orders button to
        // select.
        assertEquals(1, home.findViewById<ViewPager>(ViewIds.viewpager).currentItem)
    }

    @Test
    fun aCarAddedKeepsTheBookingOpenAndTheWalletPaysTheReservationUnderItsReference() {
        server.app.addUser("+966507654321", "966", "Noor", model, 2021)
        val home = signIn(reachLogin(), server, "0507654321")
        // her cars come with none marked default: the booking takes the last one
        server.app.users.single { it.name == "Noor" }.vehicles.forEach { it.isDefault = false }
        home.findViewById<View>(ViewIds.maintenance_container).performClick()
        val booking = follow(home)
        assertTrue("Toyota Camry" in booking.shown())

        // a second car, through the add-car screen
        booking.findViewById<View>(R.id.add_new_car_iv).performClick()
        // The add-car screen's result goes back to the booking, which must stay open and not
        // finish.
        answer(booking, addCar(follow(booking) as AppCompatActivity, 2018, "JT2BF22K1W0123456"))
        assertFalse(booking.isFinishing)
        assertEquals(2, server.app.users.single { it.name == "Noor" }.vehicles.size)

        // the wallet, then the receipt: the code sent to the mobile confirms the payment
        val methods = booking.findViewById<RecyclerView>(R.id.payment_recyclerview)
        // findViewHolderForAdapterPosition returns null for an unbound row, so the list scrolls
        // there and the looper runs layout before the click.
        methods.scrollToPosition(1)
        idleMainLooper()
        // Position 1 is STC-PAY, the second method seeded.
        methods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        booking.findViewById<View>(R.id.complete_order_btn).performClick()
        val receipt = follow(booking) as AppCompatActivity
        idleMainLooper()
        // The lambda runs after the receipt's button has opened the wallet sheet and before the
        // success dialog is looked up.
        val success = confirm(receipt) {
            // The most recently added fragment is taken as the payment sheet.
            val sheet = receipt.supportFragmentManager.fragments.last().requireView()
            sheet.findViewById<EditText>(R.id.phone_number_tv).setText("0501112222")
            sheet.findViewById<View>(R.id.agree_payment).performClick()
            idleMainLooper()
            assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.confirmation_code_et).visibility)
            // Only this test pays by wallet, so the shared store holds exactly one wallet payment,
            // and its otp is the code the sheet expects.
            val payment = server.app.walletPayments.single()
            sheet.findViewById<EditText>(R.id.confirmation_code_et).setText(payment.otp)
            sheet.findViewById<View>(R.id.agree_payment).performClick()
            idleMainLooper()
        }
        val reservation = server.app.orders.single { it.kind == "MaintenanceReservation" && it.user.name == "Noor" }
        assertEquals("new", reservation.status)
        assertEquals(server.app.walletPayments.single().paymentReference, reservation.details["payment_reference"])
        // The sheet's order text ends with the reference after its last space, so only that part
        // is compared.
        assertEquals("MR-${reservation.id}", success.findViewById<TextView>(R.id.order_id_tv).text.toString().substringAfterLast(' '))
    }
}
