package com.zenronix.zenronix.billandpayment.view

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.auth.model.LoginResponse
import app.booking.model.CalculateResponse
import app.main.DeviceStart
import app.main.textViews
import authentication.local.AuthenticationLocalDataSource
import com.atlobha.atlobha.R
import com.lannotix.fortpaymentsdk.FortSdk
import o.q.a.p.bill.OrderSuccessSheet
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.server.StandInServer
import java.time.Duration

/** The bill screen's card payment: its own launchFortSdk hands the request to the card SDK, whose
 *  answer reaches LannotixResultCallback. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStart::class])
class BillActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = StandInServer.start().pointAppHere()
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @After
    fun stop() {
        FortSdk.answerPaidForTest(false)
        stopKoin()
    }

    @Test
    fun anUnpaidCardShowsAnErrorAndOnlyAPaidOneShowsTheOrderSuccessSheet() {
        KoinContextHandler.get().get<AuthenticationLocalDataSource>()
            .saveUser(LoginResponse(42, "Sam", "sam", "sam@example.com", "+966501234567", null, "token", 0.0, null))
        // a phone has an ANDROID_ID, Robolectric none
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(app, BillActivity::class.java)
            .putExtra("calculate_response", CalculateResponse(100.0, 10.0, 16.5, 0.0, 0.0, 126.5, 0.0, 0.15))
        val bill = Robolectric.buildActivity(BillActivity::class.java, intent).setup().visible().get()

        // what the screen does once the SDK token has come: the request map, then launchFortSdk
        fun payByCard() {
            bill.viewModel.generatePaymentRequestMap(126.5, "sdk-token", bill.refNum)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        fun shown() = bill.window.decorView.textViews().map { it.text.toString() }
        fun successSheets() = bill.supportFragmentManager.fragments.filterIsInstance<OrderSuccessSheet>()

        val somethingWentWrong = bill.getString(R.string.something_went_wrong_msg)
        assertTrue(shown().none { somethingWentWrong in it })
        payByCard()
        assertTrue(shown().any { somethingWentWrong in it })
        assertTrue("Card payments are not available" in ShadowLog.getLogsForTag("Lannotix error").single().msg)
        assertEquals(0, successSheets().size)

        FortSdk.answerPaidForTest(true)
        payByCard()
        assertTrue(shown().any { bill.getString(R.string.payment_successfully_msg) in it })
        assertEquals(1, successSheets().size)
    }
}
