package app.analytics

import android.content.Context

/**
 * One shared instance of each tracker for the whole process, created when this object is first
 * accessed.
 */
object TrackerRegistry {
    /**
     * The field named eventTracker holds the Firebase analytics class and analyticsTracker holds
     * the Firebase event class.
     */
    val eventTracker: AnalyticsEvents = FirebaseAnalyticsTracker()


    val analyticsTracker: AnalyticsTracker = FirebaseEventTracker()


    val adjustTracker: AdjustEventTracker = AdjustEventTracker()

    /**
     * Gives the two Firebase trackers their analytics instance; Adjust is set up by Adjust.onCreate.
     */
    fun initialize(context: Context) {
        eventTracker.initialize(context)
        analyticsTracker.initialize(context)
    }

}
