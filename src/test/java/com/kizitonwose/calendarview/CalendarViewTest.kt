package com.kizitonwose.calendarview

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.main.ViewIds
import com.atlobha.atlobha.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewTest {

    @Test
    fun slotSheetCalendarBindsTheMonthGridFromSundayIntoDayCells() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val sheet = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_slots, null)
        // As SlotPickerSheet.onViewCreated sets it up.
        val calendar = sheet.findViewById<CalendarView>(ViewIds.exOneCalendar)
        val march = YearMonth.of(2024, 3)
        calendar.setup(march, march.plusMonths(10), DayOfWeek.SUNDAY)
        calendar.scrollToMonth(march)
        val bound = mutableListOf<CalendarDay>()
        calendar.dayBinder = object : DayBinder<ViewContainer> {
            override fun create(view: View) = ViewContainer(view)
            override fun bind(container: ViewContainer, day: CalendarDay) {
                container.view.findViewById<TextView>(ViewIds.exOneDayText).text = day.date.dayOfMonth.toString()
                bound += day
            }
        }
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        sheet.layout(0, 0, 1080, 1920)

        val month = bound.take(42)
        assertEquals(CalendarDay(LocalDate.of(2024, 2, 25), DayOwner.PREVIOUS_MONTH), month.first())
        assertEquals(CalendarDay(LocalDate.of(2024, 3, 1), DayOwner.THIS_MONTH), month[5])
        assertEquals(31, month.count { it.owner == DayOwner.THIS_MONTH })
        assertEquals(CalendarDay(LocalDate.of(2024, 4, 6), DayOwner.NEXT_MONTH), month.last())
    }
}
