/*
 * Inflates every layout in the app's own resources under AppTheme, with a plain Application so
 * none of the app's startup runs. Failures are collected as the root cause of each and checked in
 * one assertion. A second test checks that the ids in ViewIds are found in the layouts that hold
 * them.
 */
package app.main

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.atlobha.atlobha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    // Layouts that name a view class which is not in the build: each may fail only for that class.
    private val knownMissing = mapOf(
        // the card-payment SDK's card view, which no screen in the build shows:
        "activity_cc_payment" to "com.lannotix.fortpaymentsdk.views.FortCardNumberView",
    )

    /**
     * Theme attributes that layouts refer to resolve only through AppTheme; the bare Application
     * has no theme of its own.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun inflate(layout: Int): View {
        val parent = FrameLayout(context)
        // A merge root has no view of its own, so it must be attached to the parent. The XML is
        // read from the source tree relative to the working directory, so the test must run from
        // the module's directory.
        val merge = File("src/main/res/layout/${context.resources.getResourceEntryName(layout)}.xml").readText().contains("<merge")
        return LayoutInflater.from(context).inflate(layout, parent, merge)
    }

    @Test
    fun everyAppLayoutInflates() {
        // R.layout also lists library layouts; only those with a file under src/main/res/layout
        // are checked.
        val failed = R.layout::class.java.fields
            .filter { File("src/main/res/layout/${it.name}.xml").exists() }
            .mapNotNull { field ->
                try {
                    // Success gives null, so mapNotNull keeps only the failures.
                    inflate(field.getInt(null)); null
                } catch (e: Exception) {
                    "${field.name}: ${generateSequence<Throwable>(e) { it.cause }.last()}"
                        .takeUnless { knownMissing[field.name]?.let { missing -> it.endsWith("ClassNotFoundException: $missing") } == true }
                }
            }
        // Comparing with an empty string prints every failure, one per line, in the assertion
        // message.
        assertEquals("", failed.joinToString("\n"))
    }

    @Test
    fun pinnedIdsFindTheirViews() {
        // Each layout must contain its view id.
        mapOf(
            R.layout.activity_main to ViewIds.bottom_nav_bar,
            R.layout.activity_bill to ViewIds.complete_order_btn,
            R.layout.bottom_sheet_slots to ViewIds.exOneCalendar,
            R.layout.calendar_day_layout to ViewIds.exOneDayText,
        ).forEach { (layout, id) ->
            assertNotNull(context.resources.getResourceEntryName(id), inflate(layout).findViewById<View>(id))
        }
    }
}
