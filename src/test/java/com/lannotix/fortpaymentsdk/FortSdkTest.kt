package com.lannotix.fortpaymentsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FortSdkTest {

    private val answers = mutableListOf<String>()
    private val callback = object : FortInterfaces.OnTnxProcessed {
        override fun onCancel(request: Map<String, Any>, response: Map<String, Any>) { answers += "cancel" }
        override fun onSuccess(request: Map<String, Any>, response: Map<String, Any>) { answers += "paid ${request["merchant_reference"]}" }
        override fun onFailure(request: Map<String, Any>, response: Map<String, Any>) { answers += "unpaid ${request["merchant_reference"]}" }
    }

    @After
    fun reset() = FortSdk.answerPaidForTest(false)

    // As BillActivity.launchFortSdk starts a payment and its onActivityResult forwards every result.
    private fun pay(): List<String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = FortCallBackManager.Factory.create()
        val request = FortRequest().apply { requestMap = hashMapOf<String, Any>("merchant_reference" to "421700000000000"); showResponsePage = true }
        FortSdk.getInstance().registerCallback(activity, request, "https://checkout.lannotix.com", 5, manager, true, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.onActivityResult(5, Activity.RESULT_OK, null))
        return answers.toList().also { answers.clear() }
    }

    @Test
    fun cardPaymentAnswersUnpaidOnceUnlessATestMakesItPaid() {
        assertEquals(listOf("unpaid 421700000000000"), pay())
        FortSdk.answerPaidForTest(true)
        assertEquals(listOf("paid 421700000000000"), pay())
    }
}
