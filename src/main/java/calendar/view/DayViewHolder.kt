/*
 * Open holder for one day's view that subclasses can extend.
 */
package calendar.view

import android.view.View

open class DayViewHolder(view: View) {
    val view = view
}
