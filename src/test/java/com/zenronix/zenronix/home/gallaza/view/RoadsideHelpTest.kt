/*
 * Runs the roadside help flows under Robolectric against a server seeded once with a Toyota Camry
 * model, a separate Lexus ES catalogue, two services, settings and a cash payment method. Each
 * test adds a user with a car of the shared model, signs in, and opens help from the home's help
 * container. answer passes a finished screen's result back to the screen that started it. recreate
 * checks that sheets which were open come back after a configuration change. resultSheet and
 * tapRow idle the main looper so that posted fragment transactions and taps have landed before
 * views are read.
 */
package com.zenronix.zenronix.home.gallaza.view

import app.main.startStandIn
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.core.main.market.help.view.SubscriptionBottomSheet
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
import stubs.server.StandInServer

/** Roadside help from the home's card: a car subscribed (added in the subscription's catalogue, paid in cash),
 *  then a help order for it; a car whose services are used up is refused and subscribes again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class RoadsideHelpTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * The model id returned by addModel. addUser uses it so that each user starts with a car
         * of that model.
         */
        private var model = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            model = server.app.addModel(server.app.addBrand("Toyota"), "Camry")
            server.app.addMideastModel(server.app.addMideastBrand("Lexus"), "ES")
            server.app.addMideastService("Towing")
            server.app.addMideastService("Battery")
            // The test reads these settings back as the "300.0" total on the subscription screen
            // and the 2 in the "2/2" and "2/0" counts.
            server.app.setMideastSettings(300.0, 2)
            server.app.addPaymentMethod("CASH")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    private fun Activity.shown() = window.decorView.textViews().map { it.text.toString() }

    /** The result sheet that the screen shows */
    private fun resultSheet(screen: AppCompatActivity): View {
        idleMainLooper()
        // single fails if the sheet is missing or was added twice. This is how the second test
        // checks that the failure comes back only once after recreate.
        return screen.supportFragmentManager.fragments.filterIsInstance<SubscriptionBottomSheet>().single().requireView()
    }

    /** Taps the row that shows the text */
    private fun View.tapRow(text: String) = textViews().first { it.text.toString() == text }.let { row ->
        generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleMainLooper()
    }

    @Test
    fun aCarAddedForTheSubscriptionIsSubscribedByCashAndThenGetsHelpOnTheRoad() {
        // This user's own car is not subscribed, so the help screen offers to subscribe.
        server.app.addUser("+966501234567", "966", "Sam", model, 2020)
        val home = signIn(reachLogin(), server, "0501234567")
        home.findViewById<View>(ViewIds.help_container).performClick()
        val help = follow(home)
        assertEquals("CreateHelpOrderActivity", help.javaClass.simpleName)

        // no car is subscribed yet: subscribe now, for a car added in the subscription's catalogue
        help.findViewById<View>(R.id.subscribe_now_btn).performClick()
        var subscription = follow(help) as AppCompatActivity
        assertEquals("300.0 ${help.getString(R.string.app_currency)}", subscription.findViewById<TextView>(R.id.total_price_tv).text.toString())
        subscription.findViewById<View>(R.id.add_new_car_iv).performClick()
        // The car is added through the catalogue screen with year, chassis and plate. Its result
        // is answered back to the subscription screen.
        answer(subscription, addCar(follow(subscription) as AppCompatActivity, 2019, "JTHBK1GG0E2123456", "ABC 1234"))
        subscription.findViewById<View>(R.id.choose_car_tv).performClick()
        idleMainLooper()
        // the phone turns with the car list open: the list of the subscription's cars comes back, and its pick
        // reaches the new screen
        subscription = recreate(subscription) as AppCompatActivity
        // The last fragment is the restored car list.
        subscription.supportFragmentManager.fragments.last().requireView().tapRow("Lexus")
        assertEquals("Lexus ES", subscription.findViewById<TextView>(R.id.choose_car_tv).text.toString())
        shot(subscription, "help-1-subscription")
        subscription.findViewById<View>(R.id.complete_order_btn).performClick()
        val subscribed = resultSheet(subscription)
        assertEquals(help.getString(R.string.success), subscribed.findViewById<TextView>(R.id.help_order_title).text.toString())
        // Kept before the help order is placed, so that its ordersCount can be checked afterwards.
        val bought = server.app.subscriptions.single { it.vehicle.licencePlate == "ABC 1234" }
        subscribed.findViewById<View>(R.id.help_order_btn).performClick()
        // The subscription's result goes back to the help screen, which then finishes.
        answer(help, subscription)
        assertTrue(help.isFinishing)

        // help for the subscribed car: a service, the place, the order
        home.findViewById<View>(ViewIds.help_container).performClick()
        val order = follow(home) as AppCompatActivity
        assertEquals("Lexus ES", order.findViewById<TextView>(R.id.choose_car_tv).text.toString())
        assertTrue(order.findViewById<TextView>(R.id.count_tv).text.endsWith(" 2/2)"))
        order.findViewById<View>(R.id.service_recyclerview).tapRow("Battery")
        order.findViewById<View>(R.id.choose_location_tv).performClick()
        val place = follow(order)
        place.findViewById<EditText>(R.id.address_et).setText("King Fahd Road, Riyadh")
        place.findViewById<View>(R.id.create_address).performClick()
        answer(order, place)
        assertEquals("King Fahd Road, Riyadh", order.findViewById<TextView>(R.id.choose_location_tv).text.toString())
        shot(order, "help-2-order")
        order.findViewById<View>(R.id.complete_order_btn).performClick()
        val ordered = resultSheet(order)
        assertEquals(help.getString(R.string.success), ordered.findViewById<TextView>(R.id.help_order_title).text.toString())
        val kept = server.app.orders.single { it.kind == "MideastOrder" && it.user.name == "Sam" }.details
        // The stored order details hold the service as a map, from which its name is read, and the
        // address as a string.
        assertEquals(listOf("Battery", "King Fahd Road, Riyadh"), listOf((kept["service"] as Map<*, *>)["name"], kept["address"]))
        // One help order used one of the subscription's two.
        assertEquals(1, bought.ordersCount)

        ordered.findViewById<View>(R.id.help_order_btn).performClick()
        answer(home, order)
        // The result button returns to the home, which switches its pager to page 1.
        assertEquals(1, home.findViewById<ViewPager>(ViewIds.viewpager).currentItem)
    }

    @Test
    fun aCarWithItsServicesUsedUpIsRefusedWithTheFailureSheetAndSubscribesAgain() {
        val user = server.app.addUser("+966507654321", "966", "Noor", model, 2021)
        // Two orders already used against the setting of 2 leave the car with none, shown as
        // "2/0".
        server.app.addSubscription(user, user.vehicles.single().id, ordersCount = 2)
        val home = signIn(reachLogin(), server, "0507654321")
        home.findViewById<View>(ViewIds.help_container).performClick()
        var refused = follow(home) as AppCompatActivity
        assertTrue(refused.findViewById<TextView>(R.id.count_tv).text.endsWith(" 2/0)"))
        refused.findViewById<View>(R.id.complete_order_btn).performClick()
        idleMainLooper()
        // the phone turns with the result open: the same failure comes back, once, and its button answers the new screen
        refused = recreate(refused) as AppCompatActivity
        val failure = resultSheet(refused)
        assertEquals(refused.getString(R.string.something_went_wrong_msg), failure.findViewById<TextView>(R.id.help_order_title).text.toString())
        // A refused request stores no order.
        assertTrue(server.app.orders.none { it.user == user })
        failure.findViewById<View>(R.id.help_order_btn).performClick()
        assertTrue(refused.isFinishing)

        // subscribe again renews the chosen car and answers with the result sheet
        home.findViewById<View>(ViewIds.help_container).performClick()
        val renewing = follow(home) as AppCompatActivity
        renewing.findViewById<View>(R.id.subscribe_again_btn).performClick()
        val renewed = resultSheet(renewing)
        assertEquals(renewing.getString(R.string.success), renewed.findViewById<TextView>(R.id.help_order_title).text.toString())
        // The old subscription keeps its 2 used orders, and the renewed one starts at 0.
        assertEquals(listOf(2, 0), server.app.subscriptions.filter { it.vehicle in user.vehicles }.map { it.ordersCount })
    }
}
