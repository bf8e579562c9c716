package app.myorders.view

import app.main.startStandIn
import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.main.DeviceStart
import app.main.ViewIds
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.recreate
import app.main.shot
import app.main.start
import app.main.textViews
import com.atlobha.atlobha.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.zenronix.zenronix.notification.MyFirebaseMessagingService
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity
import okhttp3.OkHttpClient
import okhttp3.Request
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
import stubs.server.AppApi
import stubs.server.StandInServer
import java.time.Duration
import app.client.core.myorders.view.MyOrdersFragment as ActiveOrdersFragment

/** The orders tab: orders that the stand-in holds, found in the active or finished list, each opening its detail
 *  screen with its data, the invoice, and an order-status push opening its order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class OrdersTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * Stays 0 until startServers has run; addCar uses it to give each signed-in user a car.
         */
        private var model = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            model = server.app.addModel(server.app.addBrand("Toyota"), "Camry")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    private val center by lazy { server.app.serviceCenter("North Centre", "0112345678", 24.7, 46.6) }

    @After
    fun stopApp() = stopKoin()

    /** Signs in (from a new install) a user whom the shop knows by name and car, so that the code opens the main
     *  screen; seed places the user's orders before the code is confirmed. */
    private fun signInToMain(phone: String, seed: (AppApi.User) -> Unit): Activity {
        val login = reachLogin()
        login.findViewById<EditText>(R.id.client_phone_et).setText(phone)
        login.findViewById<View>(R.id.action_login_btn).performClick()
        val verification = follow(login)
        // The user is matched without the leading zeros, so "0501234567" matches a stored phone
        // ending in "501234567", with or without a country prefix.
        val user = server.app.users.first { it.phone.endsWith(phone.trimStart('0')) }
        user.name = "Sara"
        server.app.addCar(user, model)
        seed(user)
        verification.findViewById<EditText>(R.id.verification_code_et).setText(user.otp)
        verification.findViewById<View>(R.id.action_confirm_code).performClick()
        return follow(verification).also { assertEquals("MainActivity", it.javaClass.simpleName) }
    }

    /** The orders tab's list on its page (0 current, 1 past), once it holds the stand-in's orders */
    private fun ordersList(main: Activity, page: Int): RecyclerView {
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.navigation_my_orders
        idleMainLooper()
        // MyOrdersFragment from this package is the tab itself; its pager holds the list
        // fragments.
        val tab = (main as FragmentActivity).supportFragmentManager.fragments.first { it is MyOrdersFragment }
        tab.requireView().findViewById<ViewPager>(ViewIds.viewpager).currentItem = page
        idleMainLooper()
        // Page 0 holds ActiveOrdersFragment, the renamed import, and page 1 holds
        // MyOrdersFragment2.
        val list = tab.childFragmentManager.fragments
            .first { if (page == 0) it is ActiveOrdersFragment else it is MyOrdersFragment2 }
        idleMainLooper()
        return list.requireView().findViewById(ViewIds.recyclerview)
    }

    /** Taps the listed order and returns the screen that it opens */
    private fun open(main: Activity, list: RecyclerView, order: AppApi.Order): Activity {
        val reference = order.details["reference_code"] as String
        // The row is found by reference code in the adapter's data; first throws if the order is
        // not listed, which is how a missing order fails.
        val position = (0 until list.adapter!!.itemCount)
            .first { (list.adapter as MyOrdersAdapter).currentList!![it]!!.referenceCode == reference }
        // Scrolling first makes the row bound, so the view holder below is not null.
        list.scrollToPosition(position)
        idleMainLooper()
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(row.textViews().any { it.text.endsWith(reference) })
        row.performClick()
        return follow(main)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anOrderPlacedIsListedAsCurrentAndOpensWithItsProductsAndInvoice() {
        lateinit var order: AppApi.Order
        val main = signInToMain("0501234567") { user ->
            order = server.app.addMarketplaceOrder(user, "new", listOf(
                server.app.orderProduct("Oil filter", 40.0, 2, center), server.app.orderProduct("Wiper blade", 25.0, 1)
            ), deliveryFees = 20.0)
            // later orders fill the first page; one awaiting payment is left out of the list
            repeat(10) { server.app.addMarketplaceOrder(user, "shipping", listOf(server.app.orderProduct("Spark plug", 15.0, 4))) }
            server.app.addMarketplaceOrder(user, "payment-pending", listOf(server.app.orderProduct("Air filter", 30.0, 1)))
        }
        val current = ordersList(main, 0)
        // 1 new + 10 shipping = 11 rows; the payment-pending order is not among them.
        assertEquals(11, current.adapter!!.itemCount)
        val details = open(main, current, order)
        assertEquals("MarketOrderDetailsActivity", details.javaClass.simpleName)
        shot(details, "orders-1-market-details")
        assertTrue(details.text(ViewIds.toolbar_title).endsWith(order.details["reference_code"] as String))
        // The products add up to 2 × 40 + 25 = 105, and the expected 120.75 is 1.15 times that.
        assertEquals("120.75 SAR", details.text(ViewIds.products_price_value))
        assertEquals("${(order.details["receipt"] as Map<*, *>)["total_price"]} SAR", details.text(ViewIds.total_price_value))

        // the products by service centre: the centre's row names it; a tap on its products opens the products sheet
        val centres = details.findViewById<RecyclerView>(ViewIds.recyclerview)
        // Two groups: the oil filter under North Centre, and the wiper blade, which has no centre.
        assertEquals(2, centres.adapter!!.itemCount)
        assertTrue(centres.textViews().any { it.text.contains("North Centre") })
        // findViewById returns the first products list in the centre rows, and its click opens the
        // sheet tagged "order_products".
        centres.findViewById<View>(ViewIds.products_rv).performClick()
        idleMainLooper()
        val sheet = (details as FragmentActivity).supportFragmentManager.findFragmentByTag("order_products")!!
        assertTrue(sheet.requireView().textViews().map { it.text.toString() }.containsAll(listOf("Oil filter (2)", "Wiper blade (1)")))
        (sheet as androidx.fragment.app.DialogFragment).dismiss()

        // the invoice: the sheet loads the page that the stand-in serves for this order
        details.findViewById<View>(ViewIds.invoice_button).performClick()
        idleMainLooper()
        val invoice = details.supportFragmentManager.fragments.first { it is app.orderdetails.ui.InvoiceBottomSheet }
        val url = shadowOf(invoice.requireView().findViewById<WebView>(ViewIds.invoice_webview)).lastLoadedUrl
        // The WebView does not load pages in Robolectric, so the invoice URL is fetched with
        // OkHttp and its HTML is checked for the reference and a product.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(page.contains("Invoice ${order.details["reference_code"]}") && page.contains("Oil filter"))

        // the phone turns with the invoice open: the sheet comes back with the page, and its print reaches the new screen
        val turned = recreate(details) as MarketOrderDetailsActivity
        val again = turned.supportFragmentManager.fragments.first { it is app.orderdetails.ui.InvoiceBottomSheet }.requireView()
        assertEquals(url, shadowOf(again.findViewById<WebView>(ViewIds.invoice_webview)).lastLoadedUrl)
        again.findViewById<View>(ViewIds.print_btn).performClick()
        // The print button loads that URL into the new screen's own webView.
        assertEquals(url, shadowOf(turned.webView).lastLoadedUrl)
    }

    @Test
    fun aFinishedMaintenanceReservationOpensFromThePastList() {
        lateinit var reservation: AppApi.Order
        val main = signInToMain("0501234568") { user ->
            reservation = server.app.addMaintenanceReservation(user, "delivered", center, "Oil change", 150.0, "2026-12-01 10:00:00")
            server.app.addMarketplaceOrder(user, "new", listOf(server.app.orderProduct("Oil filter", 40.0, 1)))
        }
        val past = ordersList(main, 1)
        // Only the delivered reservation counts as past; the new marketplace order stays in the
        // current list.
        assertEquals(1, past.adapter!!.itemCount)
        val details = open(main, past, reservation)
        assertEquals("PeriodicMaintenanceDetailsActivity", details.javaClass.simpleName)
        shot(details, "orders-2-maintenance-details")
        assertEquals("Oil change", details.text(ViewIds.service_title))
        assertEquals("North Centre", details.text(ViewIds.center_name))
        details.findViewById<View>(ViewIds.call_title).performClick()
        // The call action dials the centre's phone as a tel URI.
        assertEquals("tel:0112345678", shadowOf(details).nextStartedActivity.data.toString())
        details.findViewById<View>(ViewIds.navigate_title).performClick()
        // Navigation opens a geo URI built from the centre's 24.7, 46.6 coordinates.
        assertEquals("geo:24.7,46.6?q=24.7,46.6", shadowOf(details).nextStartedActivity.data.toString())
    }

    /** Delivers a push as FCM does to the app's messaging service */
    private fun deliver(push: Map<String, String>) = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("orders@fcm").setData(push).build())

    @Test
    fun aStatusPushOpensItsOrderFromTheBannerOrInTheBackgroundFromTheNotification() {
        lateinit var order: AppApi.Order
        val main = signInToMain("0501234569") { user ->
            order = server.app.addSparePartOrder(user, "new", listOf("Front bumper" to 1))
        }
        // in the foreground: the shop prices the quote; its push shows a banner that opens the order
        val priced = server.app.moveOrder(order.id, "priced")
        deliver(priced)
        // the screens before main, which Robolectric never stops, show the banner too: main's comes after theirs
        val banner = (1..30).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            main.window.decorView.textViews().firstOrNull { it.text.contains(priced.getValue("body")) }
        }
        // The matched view is only the text, so its parents are walked up to the first view with a
        // click listener.
        generateSequence<View>(banner) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val opened = follow(main)
        assertEquals("PartOrderDetailsActivity", opened.javaClass.simpleName)
        assertTrue(opened.text(ViewIds.order_status_tv).endsWith(opened.getString(R.string.status_priced)))
        assertEquals(View.VISIBLE, opened.findViewById<View>(ViewIds.complete_order_container).visibility)
        opened.findViewById<View>(ViewIds.complete_order_btn).performClick()
        // Completing a priced order starts the payment screen, which is named only by its short
        // class name.
        assertEquals("GarleFenPaymentActivity", shadowOf(opened).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))

        // in the background: the shop confirms it; its push is a notification on the orders channel that opens it
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(opened); callActivityOnStop(opened) }
        // The order is confirmed after the details screen was paused and stopped, so the app is
        // treated as backgrounded.
        deliver(server.app.moveOrder(order.id, "confirmed"))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Only the background push posts a notification; the foreground one showed a banner, so
        // exactly one notification is expected.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("orders", notification.channelId)
        // The notification's saved intent is started and followed twice, through an in-between
        // screen, to the details.
        val details = follow(follow(start(shadowOf(notification.contentIntent).savedIntent)))
        assertEquals("PartOrderDetailsActivity", details.javaClass.simpleName)
        shot(details, "orders-3-pushed-part-order")
        assertTrue(details.text(ViewIds.order_status_tv).endsWith(details.getString(R.string.status_confirmed)))
    }

    @Test
    fun eachOrderKindOpensItsScreen() {
        // mutableMapOf keeps insertion order, so the screens open in the order the orders are
        // seeded.
        val orders = mutableMapOf<String, AppApi.Order>()
        lateinit var quote: AppApi.Order
        val main = signInToMain("0501234570") { user ->
            // a quote that the shop has not priced yet comes without a receipt
            quote = server.app.addSparePartOrder(user, "new", listOf("Side mirror" to 1)).apply { details["receipt"] = null }
            orders["PartOrderDetailsActivity"] = server.app.addSparePartOrder(user, "priced", listOf("Headlight" to 2), listOf(300.0))
            orders["EstimationOrderDetailsActivity"] = server.app.addEstimationRequest(user, "new", 100.0)
            orders["PeriodicMaintenanceDetailsActivity"] =
                server.app.addMaintenanceReservation(user, "confirmed", center, "Brake check", 80.0, "2026-12-02 09:00:00")
            orders["GallaZaOrderDetailsActivity"] = server.app.addMideastOrder(user, "new", "Battery boost", "24.7", "46.6", 3)
        }
        val current = ordersList(main, 0)
        // Each order kind must open its own activity class, with the reference code at the end of
        // the toolbar title.
        for ((screen, order) in orders) {
            val details = open(main, current, order)
            assertEquals(screen, details.javaClass.simpleName)
            assertTrue(details.text(ViewIds.toolbar_title).endsWith(order.details["reference_code"] as String))
            shot(details, "orders-4-$screen")
        }
        assertEquals("0.0 SAR", open(main, current, quote).text(ViewIds.total_price_value))
        // the spare-part order's parts sheet; the roadside-help order's button dials the hotline
        val parts = open(main, current, orders.getValue("PartOrderDetailsActivity"))
        // The products container of the priced spare-part order opens the sheet listing "Headlight
        // (2)".
        parts.findViewById<View>(ViewIds.products_container).performClick()
        idleMainLooper()
        val sheet = (parts as FragmentActivity).supportFragmentManager.findFragmentByTag("order_products")!!
        assertTrue(sheet.requireView().textViews().any { it.text == "Headlight (2)" })
        val help = open(main, current, orders.getValue("GallaZaOrderDetailsActivity"))
        val call = help.findViewById<TextView>(ViewIds.complete_order_btn)
        // The roadside-help order's main button reads label_call, and a click on it starts an
        // ACTION_DIAL intent.
        assertEquals(help.getString(R.string.label_call), call.text.toString())
        call.performClick()
        assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(help).nextStartedActivity.action)
    }
}
