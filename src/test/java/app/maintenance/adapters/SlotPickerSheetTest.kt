package app.maintenance.adapters

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.main.DeviceStart
import app.main.textViews
import app.service.model.NextAvailableSlot
import app.service.model.ServiceCenter
import com.atlobha.atlobha.R
import com.google.gson.Gson
import com.kizitonwose.calendarview.CalendarView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.time.Duration

/** The slot picker as the periodic maintenance screen opens it for a service center: the calendar
 *  opens on the month of the center's next slot, a tapped day asks the server for that day's slots,
 *  and the slot picked there is what the sheet hands back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStart::class])
class SlotPickerSheetTest {

    companion object {
        private lateinit var server: StandInServer
        private var lateSlot = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start().pointAppHere()
            server.app.addSlot(7, "2030-03-20 09:00:00", "2030-03-20 10:00:00")
            lateSlot = server.app.addSlot(7, "2030-03-20 11:30:00", "2030-03-20 12:30:00")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aTappedDayLoadsItsSlotsAndThePickedSlotIsHandedBack() {
        val activity = screen().get()
        var picked: NextAvailableSlot? = null
        // PeriodicMaintenanceActivity.onSlotPickerRequested
        val sheet = SlotPickerSheet(center()) { picked = it }
        sheet.show(activity.supportFragmentManager, sheet.tag)
        val view = waitFor { sheet.view?.takeIf { it.findViewById<View>(R.id.ll_no_slots).visibility == View.VISIBLE } }
        val calendar = view.findViewById<CalendarView>(R.id.exOneCalendar)
        assertEquals("March 2030", waitFor { view.findViewById<TextView>(R.id.exOneYearText).text.toString().ifEmpty { null } })

        // the month shown: March 2030's grid runs from Sunday 24 February to Saturday 6 April, "20" is one cell
        val march = calendar.getChildAt(0)
        march.textViews().single { it.text == "20" }.performClick()
        val slots = waitFor { view.findViewById<RecyclerView>(R.id.rv_slots).takeIf { it.visibility == View.VISIBLE && it.childCount == 2 } }
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_no_slots).visibility)

        slots.getChildAt(1).findViewById<View>(R.id.tv_slot_time).performClick()
        view.findViewById<View>(R.id.complete_order_btn).performClick()
        assertEquals(NextAvailableSlot(lateSlot, "2030-03-20 11:30:00", "2030-03-20 12:30:00"), picked)
    }

    @Test
    fun aSheetOpenWhenThePhoneTurnsClosesAndTheScreenStays() {
        val screen = screen()
        SlotPickerSheet(center()) {}.let { it.show(screen.get().supportFragmentManager, it.tag) }
        waitFor { screen.get().supportFragmentManager.fragments.singleOrNull()?.view }
        // the restored copy has neither the center nor the callback: it closes, and the center's card opens it again
        val turned = screen.recreate().get()
        waitFor { turned.takeIf { it.supportFragmentManager.fragments.none { f -> f is SlotPickerSheet } } }
    }

    /** A screen in the app's theme, for the sheet to show over */
    private fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().visible()

    /** A center as the center list delivers it (Gson), next free slot on Tuesday 5 March 2030 */
    private fun center() = Gson().fromJson(
        """{"id":7,"name":"Center","next_available_slot":{"id":1,"start":"2030-03-05 10:00:00","end":"2030-03-05 11:00:00"}}""",
        ServiceCenter::class.java
    )

    /** Runs the main looper (frames, LiveData, the slot request's answer) until [value] has one. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            value()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return value() ?: throw AssertionError("timed out")
    }
}
