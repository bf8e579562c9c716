/*
 * Groups the day holders of one week row with its layout.
 */
package calendar.view

import android.widget.LinearLayout

class WeekViewHolder(dayHolders: List<DayHolder>) {
    var weekLayout: LinearLayout? = null
    val dayHolders = dayHolders
}
