/*
 * Holds the views of one month in a recycler list: its week rows, plus header and footer views
 * found by ids the adapter gives. Start and end day begin empty.
 */
package calendar.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MonthViewHolder(
    adapter: CalendarAdapter,
    rootLayout: ViewGroup,
    weekHolders: List<WeekViewHolder>,
    var dayClickListener: DayListener<DayViewHolder>?,
    var dayLongClickListener: DayListener<DayViewHolder>?
) :
    RecyclerView.ViewHolder(rootLayout) {
    val weeks = weekHolders
    /**
     * Null when the root layout has no view with the adapter's header id. The footer lookup works
     * the same way.
     */
    val headerView: View? = rootLayout.findViewById(adapter.getMonthHeaderId())
    val footerView: View? = rootLayout.findViewById(adapter.getMonthFooterId())
    var startDay: DayViewHolder? = null
    var endDay: DayViewHolder? = null
}
