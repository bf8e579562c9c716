package com.zenronix.zenronix.billandpayment.view

import app.main.startStandIn
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.CartFragment
import app.main.DeviceStart
import app.main.ViewIds
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.seedMarket
import app.main.shot
import app.main.signIn
import app.main.textViews
import com.atlobha.atlobha.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannotix.fortpaymentsdk.FortSdk
import o.q.a.p.bill.OrderSuccessSheet
import o.q.a.p.bill.StcPayBottomSheet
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.server.AppApi
import stubs.server.StandInServer

/** The cart, checkout, promo code, bill and the payments (cash, wallet, card, instalments), from the launcher:
 *  a signed-in customer puts two filters from the market in the cart and orders them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class BillActivityTest {

    /**
     * Shared by every test, since startServers runs once: users, orders and payments pile up
     * across the tests.
     */
    companion object {
        private lateinit var server: StandInServer
        /**
         * Id of the seeded stock centre, set by startServers and compared with each order's
         * service_center_ids.
         */
        private var centerId = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            seedMarket(server)
            with(server.app) {
                // Orders record these codes as their payment_method.
                listOf("CASH", "STC-PAY", "CREDIT", "INSTALLMENT").forEach { addPaymentMethod(it) }
                // Ten percent off, capped at 50: on the 75 SAR cart of the cash test it gives 7.5,
                // well under the cap.
                addPromoCode("SAVE10", "percentage", 10.0, maxDiscount = 50.0)
                // Only these two products are stocked at the centre, so both cart lines are served
                // from centerId; the ids are spread into the vararg.
                val stocked = products.filter { it.name == "Camry oil filter" || it.name == "Microfibre cloth" }.map { it.id }.toIntArray()
                centerId = addStockCenter("Olaya centre", 24.70, 46.68, *stocked)
            }
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @After
    fun stop() {
        // Back to unpaid, so a test that switched the card answer to paid doesn't carry it into
        // the next test.
        FortSdk.answerPaidForTest(false)
        stopKoin()
    }

    /**
     * Depth-first list of the view and every view under it, parents before their children.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    /** Taps the row or button that shows the text, scrolling the lists down first when it is further below */
    private fun Activity.tap(text: String) {
        // Looked up afresh each time, because scrolling rebinds recycled rows to other items.
        fun shownText() = window.decorView.textViews().firstOrNull { it.text.toString() == text && it.isShown }
        for (list in window.decorView.descendants().filterIsInstance<RecyclerView>()) {
            // Scrolls every list one position at a time, idling the main looper so rows lay out,
            // until the text shows or the list runs out.
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                if (shownText() != null) break
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // Climbs from the text to the first ancestor that takes clicks or is a list row, and
        // clicks it. The !! fails the test when the text never showed, and first fails when no
        // such ancestor exists.
        generateSequence<View>(shownText()!!) { it.parent as? View }.first { it.hasOnClickListeners() || it.parent is RecyclerView }.performClick()
        idleMainLooper()
    }

    private fun Activity.shown() = window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idleMainLooper()
    }

    /** Signed in (name, a car and a home address that the car and address screens would have given), the market's
     *  oil filter for the car and a cloth in the cart: the main screen on its cart tab */
    private fun customerWithACart(phone: String): Activity {
        val profile = signIn(reachLogin(), server, phone)
        // The user is matched by the number's ending: "0501234561" loses its leading zero and
        // matches a stored number ending in "501234561".
        val user = server.app.users.first { it.phone.endsWith(phone.trimStart('0')) }
        val brand = server.app.brands.first()
        // Ids offset by the user's id keep each test customer's car and address apart on the
        // shared server.
        user.vehicles += AppApi.Vehicle(9000 + user.id, brand, brand.models.first(), 2018, null, null, true)
        server.app.addresses += AppApi.Address(8000 + user.id, user, "Home", "24.7136", "46.6753", "Olaya St")
            .apply { isDefault = true }
        profile.findViewById<EditText>(ViewIds.client_name_et).setText("Sam Tester")
        // The saved name shows up later in the wallet payment's teller id.
        profile.click(ViewIds.action_save_btn)
        val main = follow(profile)
        // the first product of each category: the car's oil filter, a cloth
        for (name in listOf("Engine parts", "Car care")) {
            main.tap(name)
            val category = follow(main)
            // Takes the first list that is shown, since the view under viewpager may hold lists
            // that are not shown.
            val list = category.findViewById<View>(R.id.viewpager).descendants().filterIsInstance<RecyclerView>().first { it.isShown }
            list.getChildAt(0).performClick()
            val details = follow(category)
            // the app keeps one cart database per process: a product still there from an earlier test stays
            if (details.findViewById<TextView>(R.id.add_to_cart).text == details.getString(R.string.add_to_cart)) details.click(R.id.add_to_cart)
        }
        // Selecting the bottom bar's cart item switches the main screen to the cart tab.
        main.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar).selectedItemId = R.id.cart
        idleMainLooper()
        return main
    }

    /**
     * single fails when the main screen holds no CartFragment or more than one, and requireView
     * fails when the fragment has no view.
     */
    private fun Activity.cart() = (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CartFragment>().single().requireView()

    /** From the cart tab to the bill, paying by the method of that name */
    private fun checkout(main: Activity, method: String, promo: String? = null): Pair<Activity, Activity> {
        // A given promo is applied before the payment method is picked; the returned pair is the
        // checkout screen and the bill.
        main.cart().findViewById<View>(R.id.complete_order_btn).performClick()
        val checkout = follow(main)
        promo?.let {
            checkout.findViewById<EditText>(R.id.promo_code_value).setText(it)
            checkout.click(R.id.promo_code_add)
        }
        checkout.tap(method)
        checkout.click(R.id.complete_order_btn)
        return checkout to follow(checkout)
    }

    /**
     * Keeps only marketplace orders; other kinds the server holds are left out.
     */
    private fun marketOrders() = server.app.orders.filter { it.kind == "MarketplaceOrder" }

    @Test
    fun aCustomerChecksOutTheCartWithAPromoCodeAndPaysCash() {
        val main = customerWithACart("0501234561")
        shot(main, "cart-1-cart")
        val cart = main.cart()
        // Before any change, the filter and one cloth total 60 SAR.
        assertTrue(main.shown().toString(), main.shown().containsAll(listOf("Camry oil filter", "Microfibre cloth", "60 SAR")))
        // + on the cloth
        val rows = cart.findViewById<RecyclerView>(R.id.recyclerview)
        // Found again on each call, since the rows are redrawn after the count changes.
        fun cloth() = (0 until rows.childCount).map(rows::getChildAt).first { it.findViewById<TextView>(R.id.product_name).text == "Microfibre cloth" }
        cloth().findViewById<View>(R.id.increase_count).performClick()
        idleMainLooper()
        assertEquals("2", cloth().findViewById<TextView>(R.id.count_tv).text.toString())
        // One more cloth adds 15 SAR: 60 + 15 = 75.
        assertTrue(main.shown().toString(), main.shown().contains("75 SAR"))

        main.cart().findViewById<View>(R.id.complete_order_btn).performClick()
        val checkout = follow(main)
        shot(checkout, "cart-2-checkout")
        val seen = checkout.shown()
        assertTrue(seen.toString(), seen.containsAll(listOf("Home", "Cash on delivery")))
        assertTrue(seen.toString(), seen.any { it.contains("Olaya centre") } && seen.any { it.contains("Riyadh") })

        checkout.findViewById<EditText>(R.id.promo_code_value).setText("SAVE10")
        checkout.click(R.id.promo_code_add)
        // The tick shows only once the code is accepted; the refusal test expects it gone.
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.promo_added_image).visibility)
        checkout.tap("Cash on delivery")
        checkout.findViewById<EditText>(R.id.note_et).setText("Ring twice")
        checkout.click(R.id.complete_order_btn)
        val bill = follow(checkout) as BillActivity
        shot(bill, "cart-3-bill")
        // 75 + 15 % VAT; delivery 25 + VAT; 10 % off; 75 - 7.5 + 25 + VAT on both
        assertEquals("86.25 SAR", bill.findViewById<TextView>(ViewIds.products_price_value).text.toString())
        assertEquals("28.75 SAR", bill.findViewById<TextView>(ViewIds.shipping_cost_value).text.toString())
        assertEquals("7.5 SAR", bill.findViewById<TextView>(ViewIds.discount_value).text.toString())
        // (75 - 7.5 + 25) × 1.15 = 106.375, which the bill and the receipt show as 106.38; the 7.5
        // discount itself is shown without VAT.
        assertEquals("106.38 SAR", bill.findViewById<TextView>(ViewIds.total_price_value).text.toString())

        bill.click(ViewIds.complete_order_btn)
        // single fails unless this customer has exactly one marketplace order.
        val order = marketOrders().single { it.user.phone.endsWith("501234561") }
        val sheet = bill.supportFragmentManager.fragments.filterIsInstance<OrderSuccessSheet>().single()
        shot(bill, "cart-4-ordered")
        // The success sheet names the order as M followed by its id.
        assertTrue(sheet.requireView().textViews().any { it.text.contains("M${order.id}") })
        assertEquals("new", order.status)
        assertEquals("CASH", order.details["payment_method"])
        assertEquals(106.38, (order.details["receipt"] as Map<*, *>)["total_price"])
        // Two cart lines, both served by the one stocked centre.
        assertEquals(listOf(centerId, centerId), order.details["service_center_ids"])
        assertEquals("Ring twice", order.details["notes"])
        assertEquals("SAVE10", (order.details["promo_code"] as Map<*, *>)["code"])

        // the orders button: RESULT_OK to checkout, then to the cart, which shows the orders tab; the cart is empty
        sheet.requireView().findViewById<View>(R.id.orders_page_btn).performClick()
        idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(bill).resultCode)
        // Robolectric hands no results back by itself, so each finished screen's result is passed
        // by hand to the screen below it.
        shadowOf(checkout).receiveResult(bill.intent, Activity.RESULT_OK, Intent())
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).resultCode)
        shadowOf(main).receiveResult(checkout.intent, Activity.RESULT_OK, Intent())
        idleMainLooper()
        // Page 1 of the main pager is the orders tab.
        assertEquals(1, main.findViewById<androidx.viewpager.widget.ViewPager>(ViewIds.viewpager).currentItem)
        assertEquals(View.VISIBLE, main.cart().findViewById<View>(R.id.no_data_layout).visibility)
    }

    @Test
    fun checkoutAsksForAPaymentMethodAndRefusesAnUnknownPromoCode() {
        val main = customerWithACart("0501234562")
        main.cart().findViewById<View>(R.id.complete_order_btn).performClick()
        val checkout = follow(main)
        // Completing with no payment method picked only shows a toast and starts nothing.
        checkout.click(R.id.complete_order_btn)
        assertEquals(checkout.getString(R.string.select_payment_method_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(checkout).nextStartedActivity)

        checkout.findViewById<EditText>(R.id.promo_code_value).setText("NOPE")
        checkout.click(R.id.promo_code_add)
        // An unknown code leaves the tick hidden.
        assertEquals(View.GONE, checkout.findViewById<View>(R.id.promo_added_image).visibility)
        checkout.tap("Cash on delivery")
        checkout.click(R.id.complete_order_btn)
        // The order body handed to the bill carries no promo code, so the refused code isn't sent;
        // the !! fails if the extra is missing.
        assertEquals(null, (follow(checkout) as BillActivity).intent.getParcelableExtra<o.q.a.p.order.SubmitOrderBody>("submit_order_body")!!.promo_code)
        assertTrue(marketOrders().none { it.user.phone.endsWith("501234562") })
    }

    @Test
    fun theWalletRefusesAWrongCodeAndPaysWithTheRightOne() {
        val main = customerWithACart("0501234563")
        val (_, bill) = checkout(main, "Mobile wallet")
        bill.click(ViewIds.complete_order_btn)
        // Confirming a wallet payment opens the wallet sheet instead of placing the order at once.
        val sheet = (bill as BillActivity).supportFragmentManager.fragments.filterIsInstance<StcPayBottomSheet>().single()
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.phone_number_tv).setText("0501234563")
        view.findViewById<View>(R.id.agree_payment).performClick()
        idleMainLooper()
        // The server's record of the payment started for that mobile holds the code the later,
        // correct attempt enters.
        val payment = server.app.walletPayments.single { it.mobile == "0501234563" }
        assertEquals("Examplemart Sam Tester", payment.tellerId)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.confirmation_code_et).visibility)

        view.findViewById<EditText>(R.id.confirmation_code_et).setText("000000")
        view.findViewById<View>(R.id.agree_payment).performClick()
        idleMainLooper()
        // A wrong code shows this error and places no order.
        assertEquals("The code is not valid", view.findViewById<TextView>(R.id.error_msg).text.toString())
        assertTrue(marketOrders().none { it.user.phone.endsWith("501234563") })

        view.findViewById<EditText>(R.id.confirmation_code_et).setText(payment.otp)
        view.findViewById<View>(R.id.agree_payment).performClick()
        idleMainLooper()
        val order = marketOrders().single { it.user.phone.endsWith("501234563") }
        assertEquals("STC-PAY", order.details["payment_method"])
        assertEquals(payment.paymentReference, order.details["payment_reference"])
        // No promo and one cloth: (60 + 25) × 1.15 = 97.75.
        assertEquals(97.75, (order.details["receipt"] as Map<*, *>)["total_price"])
        assertEquals(1, bill.supportFragmentManager.fragments.filterIsInstance<OrderSuccessSheet>().size)
    }

    @Test
    fun theCardAnswersUnpaidUnlessTheTestSaysPaidAndInstalmentsAnswerCancelled() {
        val main = customerWithACart("0501234564")
        val (checkout, bill) = checkout(main, "Credit card")
        bill.click(ViewIds.complete_order_btn)
        val order = marketOrders().single { it.user.phone.endsWith("501234564") }
        // The order is stored as payment-pending before the card answers, under the bill's refNum.
        assertEquals("payment-pending", order.status)
        assertEquals((bill as BillActivity).refNum, order.details["ref_num"])
        // The card SDK answers unpaid by default and logs why under this tag.
        assertTrue("Card payments are not available" in ShadowLog.getLogsForTag("Lannotix error").single().msg)
        assertEquals(0, bill.supportFragmentManager.fragments.filterIsInstance<OrderSuccessSheet>().size)

        // back on checkout: instalments; the provider's stand-in answers cancelled
        checkout.tap("Pay in installments")
        checkout.click(R.id.complete_order_btn)
        val instalmentBill = follow(checkout)
        instalmentBill.click(ViewIds.complete_order_btn)
        // last() is taken as the newest marketplace order, the instalment one.
        val instalment = marketOrders().last()
        assertEquals("INSTALLMENT", instalment.details["payment_method"])
        assertEquals("payment-pending", instalment.status)
        val provider = follow(instalmentBill)
        assertEquals("InstallmentActivity", provider.javaClass.simpleName)
        // The instalment screen finishes cancelled, and a dialog is left showing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(provider).resultCode)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // With the card answer set to paid, confirming the same bill again ends in the success
        // sheet.
        FortSdk.answerPaidForTest(true)
        bill.click(ViewIds.complete_order_btn)
        assertTrue(bill.supportFragmentManager.fragments.filterIsInstance<OrderSuccessSheet>().isNotEmpty())

        // the orders emptied the cart, and checkout follows it: nothing is left to order a second time
        checkout.click(R.id.complete_order_btn)
        idleMainLooper()
        assertEquals(null, shadowOf(checkout).nextStartedActivity)
    }
}
