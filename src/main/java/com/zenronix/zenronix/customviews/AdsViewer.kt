/*
 * A horizontal ad carousel that snaps to one ad at a time and advances itself every ten seconds,
 * wrapping from the last ad back to the first. The init block inflates the layout and gives the
 * list a horizontal layout manager, a scroll listener, a page snap helper and dot indicators. One
 * Handler and one Runnable drive the loop: each scroll schedules the next one, and scheduling
 * always cancels any pending run first. Attaching to a window starts the timer and detaching
 * cancels it. adsAdapter must be assigned before the first scroll runs.
 */
package com.zenronix.zenronix.customviews

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import ads.list.AdsAdapter
import ads.list.AdsScrollListener
import app.common.ui.DotsIndicatorDecoration
import com.atlobha.atlobha.R
import androidx.recyclerview.widget.PagerSnapHelper

class AdsViewer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val autoScrollDelay = 10_000L // 10 seconds
    /**
     * A Handler made with no arguments uses the looper of the thread that builds the view.
     */
    private val handler = Handler()
    private val autoScrollRunnable = Runnable {
        scrollToNextAd()
    }

    /**
     * This must be set before the posted first scroll runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsAdapter: AdsAdapter
    @JvmField
    var adClickedListener: AdsAdapter.AdClickListener? = null
    private var layoutManager: LinearLayoutManager? = null

    init {
        View.inflate(context, R.layout.offers_recycler_view, this)

        layoutManager = LinearLayoutManager(context)
        layoutManager!!.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(ViewIds.ads_recycler_view).layoutManager = layoutManager

        findViewById<RecyclerView>(ViewIds.ads_recycler_view).addOnScrollListener(AdsScrollListener(this))

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(ViewIds.ads_recycler_view))

        findViewById<RecyclerView>(ViewIds.ads_recycler_view).addItemDecoration(DotsIndicatorDecoration(context))

        // Start the auto-scroll after layout is ready
        post { scrollToNextAd() }
    }

    /**
     * Restarting sets the next automatic move a full ten seconds from now.
     */
    fun restartAutoScroll() {
        scheduleAutoScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Callbacks are removed before detaching so the runnable never scrolls a view that has
        // left the window.
        handler.removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    private fun scheduleAutoScroll() {
        // Attaching, restarting and each scroll all schedule a run, so removing first keeps at
        // most one run queued.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, autoScrollDelay)
    }

    private fun scrollToNextAd() {
        val adCount = adsAdapter.itemCount
        // With zero or one ad it returns without rescheduling. The loop then stays stopped until
        // attach or restartAutoScroll schedules it again.
        if (adCount <= 1) return // No need to scroll if there's only one ad

        // With 3 ads, position 2 leads to 0 and position 0 leads to 1. If no item is laid out the
        // position is -1, which gives 0.
        val currentPosition = layoutManager!!.findFirstVisibleItemPosition()
        val nextPosition = if (currentPosition + 1 >= adCount) 0 else currentPosition + 1

        findViewById<RecyclerView>(ViewIds.ads_recycler_view).smoothScrollToPosition(nextPosition)
        scheduleAutoScroll() // Re-schedule for the next scroll
    }

    fun setAdClickedListener(adClickedListener: AdsAdapter.AdClickListener) {
        this.adClickedListener = adClickedListener
    }
}
