// Stand-in for CalendarView 1.x (com.kizitonwose, not served by any registry here): a month and the weeks of its grid.
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
