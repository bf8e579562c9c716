// Stand-in for CalendarView 1.x (com.kizitonwose, not served by any registry here): makes and fills the day cells.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}

open class ViewContainer(val view: View)
