/*
 * Holds resource ids for day, month header and month footer views, plus an optional month view
 * class name.
 */
package calendar.view

data class ViewConfig(val dayViewRes: Int,
                      val monthHeaderRes: Int,
                      val monthFooterRes: Int,
                      val monthViewClass: String?)
