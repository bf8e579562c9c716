/*
 * Turns the gap between a start time and the reference date into a short relative label in
 * minutes, hours, days or weeks. Once the gap reaches three and a half weeks, it gives a plain
 * dd/MM/yyyy date instead. With a context set, the labels are built from string resources; without
 * one, short fixed labels are used. Both branches use the same thresholds.
 */
package app.time.ago

import android.content.Context
import com.synevik.library.R.string as AppStrings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeAgo {

    /**
     * When null, timeAgo falls back to the short fixed labels.
     */
    var context: Context? = null

    private var fullFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
    private var dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    private var timeFormat = SimpleDateFormat("H:mm aa", Locale.ENGLISH)
    private var now = fullFormat.format(Date(Date().time))

    /** reference time the interval is measured up to */
    var date: Date = Date()

    companion object {

        private val MINUTE_MS: Long = 1000 * 60
        private val HOUR_MS: Long = 1000 * 60 * 60
        private val DAY_MS: Long = 1000 * 60 * 60 * 24
        private val WEEK_MS: Long = 1000 * 60 * 60 * 24 * 7
    }

    /**
     * @param startDate - Date for which to calculate time ago
     * @return time ago text
     */

    fun timeAgo(startDate: Date): String {

        // A start time later than date gives a negative interval, which falls into the first
        // branch.
        val interval = date.time - startDate.time

        return if (context != null) {

            // Copied into a local so the branches below use a non-null value.
            val context = context!!
            when {

                interval < MINUTE_MS -> {
                    context.getString(AppStrings.hc_time_just_now)
                }

                interval < 2 * MINUTE_MS -> {
                    "1" + context.getString(AppStrings.hc_time_mins_ago)
                }

                // Integer division truncates, so 7 min 50 s shows 7.
                interval < 50 * MINUTE_MS -> {
                    (interval / MINUTE_MS).toString() + context.getString(AppStrings.hc_time_mins_ago)
                }

                // From 50 to 89 minutes the label rounds to one hour.
                interval < 90 * MINUTE_MS -> {
                    "1" + context.getString(AppStrings.hc_time_hours_ago)
                }

                // Hours are truncated, so 200 minutes gives 3, and 90 to 119 minutes still gives
                // 1.
                interval < 24 * HOUR_MS -> {
                    (interval / HOUR_MS).toString() + context.getString(AppStrings.hc_time_hours_ago)
                }

                interval < 48 * HOUR_MS -> {
                    "1" + context.getString(AppStrings.hc_time_days_ago)
                }

                // Gives two to six whole days.
                interval < 7 * DAY_MS -> {
                    (interval / DAY_MS).toString() + context.getString(AppStrings.hc_time_days_ago)
                }

                interval < 2 * WEEK_MS -> {
                    "1" + context.getString(AppStrings.hc_time_week_ago)
                }

                // The comparison is done in Double; 2 to 3.5 weeks divides down to 2 or 3.
                interval < 3.5 * WEEK_MS -> {
                    (interval / WEEK_MS).toString() + context.getString(AppStrings.hc_time_week_ago)
                }

                else -> dateFormat.format(startDate)
            }

        } else {
            when {

                interval < MINUTE_MS -> {
                    "NOW"
                }

                interval < 2 * MINUTE_MS -> {
                    "1M"
                }

                interval < 50 * MINUTE_MS -> {
                    (interval / MINUTE_MS).toString() + "M"
                }

                interval < 90 * MINUTE_MS -> {
                    "1h"
                }

                interval < 24 * HOUR_MS -> {
                    (interval / HOUR_MS).toString() + "H"
                }

                interval < 48 * HOUR_MS -> {
                    "1D"
                }

                interval < 7 * DAY_MS -> {
                    (interval / DAY_MS).toString() + "D"
                }

                // Here 1 to 2 weeks always divides down to 1.
                interval < 2 * WEEK_MS -> {
                    (interval / WEEK_MS).toString() + "W"
                }

                interval < 3.5 * WEEK_MS -> {
                    (interval / WEEK_MS).toString() + "W"
                }

                else -> dateFormat.format(startDate)
            }
        }
    }
}
