// Stand-in for CalendarView 1.x (com.kizitonwose, not served by any registry here): a horizontal pager of month grids
// (six weeks of seven days, from the layout's cv_dayViewResource cell), each day bound through dayBinder.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private val dayViewResource = (0 until (attrs?.attributeCount ?: 0))
        .firstOrNull { attrs!!.getAttributeName(it) == "cv_dayViewResource" }
        ?.let { attrs!!.getAttributeResourceValue(it, 0) } ?: 0

    private var months: List<CalendarMonth> = emptyList()
    private var shownMonth = NO_POSITION

    /**
     * Fixed at six here, whereas the real view lets code and the cv_maxRowCount attribute set it.
     */
    val maxRowCount = 6

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    init {
        // Always horizontal and paged, whatever the layout says, whereas the real view takes both
        // from its cv_orientation and cv_scrollMode attributes.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrolled()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }.takeWhile { it <= endMonth }
            .map { month ->
                val gridStart = month.atDay(1).minusDays(((month.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
                // Every month gets six full week rows, so up to two weeks of next-month days,
                // whereas the real view by default adds only the rows the month needs.
                CalendarMonth(month, (0 until maxRowCount).map { week ->
                    (0 until 7).map { day ->
                        val date = gridStart.plusDays(week * 7L + day)
                        val owner = YearMonth.from(date).compareTo(month)
                        CalendarDay(date, if (owner < 0) DayOwner.PREVIOUS_MONTH else if (owner > 0) DayOwner.NEXT_MONTH else DayOwner.THIS_MONTH)
                    }
                })
            }.toList()
        shownMonth = NO_POSITION
        adapter = MonthAdapter()
    }

    fun scrollToMonth(month: YearMonth) {
        val position = months.indexOfFirst { it.yearMonth == month }
        if (position < 0) return
        scrollToPosition(position)
    }

    fun notifyDateChanged(date: LocalDate) {
        months.forEachIndexed { position, month ->
            if (month.weekDays.any { week -> week.any { it.date == date } }) adapter?.notifyItemChanged(position)
        }
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        notifyMonthScrolled()
    }

    private fun notifyMonthScrolled() {
        val position = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position != NO_POSITION && position != shownMonth) {
            shownMonth = position
            post { monthScrollListener?.invoke(months[position]) }
        }
    }

    private class MonthHolder(val weeks: LinearLayout, val days: List<ViewContainer>) : ViewHolder(weeks)

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val weeks = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val days = mutableListOf<ViewContainer>()
            repeat(maxRowCount) {
                val week = LinearLayout(context)
                repeat(7) {
                    val dayView = LayoutInflater.from(context).inflate(dayViewResource, week, false)
                    week.addView(dayView, LinearLayout.LayoutParams(0, dayView.layoutParams.height, 1f))
                    days += dayBinder!!.create(dayView)
                }
                weeks.addView(week)
            }
            return MonthHolder(weeks, days)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val binder = dayBinder as DayBinder<ViewContainer>
            months[position].weekDays.flatten().forEachIndexed { index, day -> binder.bind(holder.days[index], day) }
        }
    }
}
