/*
 * Drives spare-part quotes against a StandInServer that is seeded with the market, two payment
 * methods and one promo code. `signedIn` adds a user and signs in, and `openQuote` taps the home
 * screen's banner to reach the quote screen. One test asks for two parts with a photo and a promo
 * code, one checks that an unknown code is refused, and one pays a priced quote by the wallet from
 * the order details screen. Each test uses its own phone number, because the server and its orders
 * are shared.
 */
package com.zenronix.zenronix.spareparts.view

import app.main.startStandIn
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.carlist.sheet.OrderSuccessBottomSheet
import app.garlefen.payment.wrappers.OrderConfirmationDialog
import androidx.viewpager.widget.ViewPager
import app.main.DeviceStart
import app.main.answer
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.seedMarket
import app.main.shot
import app.main.signIn
import app.main.start
import app.main.textViews
import com.atlobha.atlobha.R
import com.zenronix.zenronix.utils.Result
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity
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
import stubs.server.AppApi
import stubs.server.StandInServer
import java.io.File

/** Spare-part quotes: asked from the home's spare-part banner with parts, a photo and a promo code; a priced
 *  quote accepted and paid by the mobile wallet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class SparePartQuoteTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            seedMarket(server)
            server.app.addPaymentMethod("CASH")
            server.app.addPaymentMethod("STC-PAY")
            // The valid code the first test applies, and the one the refusal test does not use.
            server.app.addPromoCode("SAVE10", "percentage", 10.0)
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    /** A user with a car and an address signs in; the main screen */
    private fun signedIn(phone: String): Pair<AppApi.User, Activity> {
        // Requires `seedMarket` to have added a model with this name; `first` throws otherwise.
        val camry = server.app.brands.flatMap { it.models }.first { it.name == "Camry" }.id
        // The phone number is converted as in the other tests, dropping its leading zero and
        // adding the country prefix.
        val user = server.app.addUser("+966${phone.trimStart('0')}", "Sam", camry, "24.7136", "46.6753", "Olaya St")
        return user to signIn(reachLogin(), server, phone)
    }

    /** The home's spare-part banner opens the quote screen */
    private fun openQuote(main: Activity): FragmentActivity {
        val home = main.findViewById<RecyclerView>(R.id.recyclerview)
        (0 until home.childCount).map { home.getChildAt(it) }
            .first { row -> row.textViews().any { it.text.toString() == "Ask for a spare part" } }.performClick()
        return follow(main) as FragmentActivity
    }

    private fun shown(activity: Activity) = activity.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }

    /**
     * Indexes attached child views rather than adapter positions, which only holds while every row
     * is on screen.
     */
    private fun RecyclerView.row(index: Int): View = getChildAt(index)

    private fun RecyclerView.tapItem(text: String) {
        (0 until childCount).map { getChildAt(it) }.first { child -> child.textViews().any { it.text.toString() == text } }.performClick()
    }

    @Test
    fun aQuoteForTwoPartsWithAPhotoAndAPromoCodeIsAskedAndShownInItsSuccessSheet() {
        val (user, main) = signedIn("0501234567")
        val screen = openQuote(main)
        val parts = screen.findViewById<RecyclerView>(R.id.parts_recyclerview)
        parts.row(0).findViewById<EditText>(R.id.part_name_et).setText("Front bumper")
        // One tap raises the first part's quantity to 2, as the order check below expects.
        parts.row(0).findViewById<View>(R.id.increase_count).performClick()
        screen.findViewById<View>(R.id.add_another_part_tv).performClick()
        // Idling lays out the row just added so that `row(1)` exists.
        idleMainLooper()
        parts.row(1).findViewById<EditText>(R.id.part_name_et).setText("Headlight")
        // Within a part's row this id opens the image picker that the next lines answer.
        parts.row(1).findViewById<View>(R.id.add_new_car_iv).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, "headlight.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 7)) }
        // The looper is not idled here; the idle after the promo tap runs the result handler as
        // well.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        screen.findViewById<EditText>(R.id.promo_code_value).setText("SAVE10")
        screen.findViewById<View>(R.id.promo_code_add).performClick()
        idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.promo_added_image).visibility)
        screen.findViewById<View>(R.id.complete_order_btn).performClick()
        idleMainLooper()

        val quote = server.app.orders.single { it.user == user && it.kind == "SparePartOrder" }
        val asked = (quote.details["parts"] as List<*>).map { it as Map<*, *> }
        assertEquals(listOf("Front bumper" to 2, "Headlight" to 1), asked.map { it["name"] to it["quantity"] })
        assertEquals("", asked[0]["image_path"])
        // The second part's image path must be one of the media files the server has stored.
        assertTrue(asked[1]["image_path"] in server.app.media)
        assertEquals("SAVE10", (quote.details["promo_code"] as Map<*, *>)["code"])
        // The success sheet is hosted in a fragment's child fragment manager, so the search goes
        // one level down.
        val sheet = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<OrderSuccessBottomSheet>().single()
        val sheetText = sheet.requireView().textViews().map { it.text.toString() }
        assertTrue(sheetText.contains("${screen.getString(R.string.order_number)} ${quote.details["reference_code"]}"))
        // The quote has no price yet, so the sheet's total reads 0.0.
        assertTrue(sheetText.contains("0.0 ${screen.getString(R.string.app_currency)}"))
        // "My orders": the quote screen closes and the home shows the orders tab
        sheet.requireView().findViewById<View>(R.id.orders_page_btn).performClick()
        answer(main, screen)
        assertEquals(1, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun aWrongPromoCodeIsRefused() {
        val screen = openQuote(signedIn("0501234568").second)
        screen.findViewById<EditText>(R.id.promo_code_value).setText("NOPE")
        screen.findViewById<View>(R.id.promo_code_add).performClick()
        idleMainLooper()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.promo_added_image).visibility)
        // the refusal's message (its alert has gone by the time the looper is idle)
        val refusal = (screen as AddSparePartActivity).viewModel.errors.value?.content as Result.ErrorResult
        assertEquals("Promo code not found", refusal.exception.message)
    }

    @Test
    fun aPricedQuoteIsAcceptedAndPaidByTheMobileWallet() {
        val (user, main) = signedIn("0501234569")
        // Returns the new quote's id, which is used as the order id for every check that follows.
        val quote = server.app.addQuote(user, mapOf("Front bumper" to 1, "Headlight" to 2))
        server.app.priceQuote(quote, listOf(400.0, 150.0), 25.0)
        // the orders list's row opens it (OrdersTest): the details screen of that order
        val details = start(Intent(main, PartOrderDetailsActivity::class.java).putExtra("order_id", quote))
        assertTrue(shown(details).contains("${details.getString(R.string.order_text)} ${details.getString(R.string.status_priced)}"))
        details.findViewById<View>(R.id.complete_order_btn).performClick()
        val payment = follow(details) as FragmentActivity
        // The payment screen's total for the priced quote is expected to be 833.75.
        assertTrue(shown(payment).contains("833.75 ${payment.getString(R.string.app_currency)}"))
        payment.findViewById<RecyclerView>(R.id.payment_recyclerview).tapItem(payment.getString(R.string.payment_stc_pay))
        payment.findViewById<View>(R.id.complete_order_btn).performClick()
        idleMainLooper()
        // Tapping the button with the wallet method chosen opens exactly one wallet sheet.
        val wallet = payment.supportFragmentManager.fragments.filterIsInstance<StcPayBottomSheet>().single()
        wallet.requireView().findViewById<EditText>(R.id.phone_number_tv).setText("0551234567")
        wallet.requireView().findViewById<View>(R.id.agree_payment).performClick()
        idleMainLooper()
        // `last` takes the newest wallet payment, whose code confirms this payment.
        wallet.requireView().findViewById<EditText>(R.id.confirmation_code_et).setText(server.app.walletPayments.last().otp)
        wallet.requireView().findViewById<View>(R.id.agree_payment).performClick()
        idleMainLooper()

        val order = server.app.orders.single { it.id == quote }
        // Paying moves the quote to confirmed and stores the payment method and the wallet's
        // reference.
        assertEquals("confirmed", order.status)
        assertEquals("STC-PAY", order.details["payment_method"])
        assertEquals(server.app.walletPayments.last().paymentReference, order.details["transaction_id"])
        val dialog = payment.supportFragmentManager.fragments.filterIsInstance<OrderConfirmationDialog>().single()
        shot(payment, "quote-paid")
        val dialogText = dialog.requireView().textViews().map { it.text.toString() }
        // The dialog shows the order as the "SP-" prefix plus the quote id.
        assertTrue(dialogText.contains("${payment.getString(R.string.order_number)} SP-$quote"))
        assertTrue(dialogText.any { it.startsWith("833.75") })
    }
}
