/*
 * Wraps a ViewPager2 and turns its pages on a main-thread Handler. The turn runnable moves one
 * page forward and posts itself again, so one loop keeps running until it is removed. restart
 * clears any pending turn and starts a new one, which happens on attach and on each new turning
 * time. Detaching stops the loop. The indicator is told the page count and the current page when a
 * page is selected, when an indicator or adapter is set, and when the adapter reports a full data
 * change.
 */
package com.android.ddat.activity.widght

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The community home's banner of recommended events: a pager that turns to the next page every
 * setAutoTurningTime milliseconds while it is shown (back to the first after the last), with a
 * PageIndicatorView that follows it
 * (ActivityCommunityFragment's vpActivityList).
 */
class ActivityBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val pager = ViewPager2(context)
    private var indicator: PageIndicatorView? = null
    private var turningTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            // The index wraps: with 3 pages, page 2 goes to page 0. With fewer than two pages
            // nothing moves, but the runnable still posts again.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            handler.postDelayed(this, turningTime)
        }
    }
    /**
     * Only full data changes refresh the indicator. Item-range notifications leave it showing the
     * old count.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = showIndicator()
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showIndicator()
        })
    }

    fun setAutoTurningTime(time: Long) {
        turningTime = time
        restart()
    }

    fun setIndicator(indicator: PageIndicatorView) {
        this.indicator = indicator
        showIndicator()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The observer is removed from the previous adapter first, so it never stays registered on
        // an adapter the pager no longer shows.
        pager.adapter?.unregisterAdapterDataObserver(dataObserver)
        pager.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        showIndicator()
    }

    fun setOrientation(orientation: Int) {
        pager.orientation = orientation
    }

    private fun showIndicator() {
        indicator?.setPages(pager.adapter?.itemCount ?: 0, pager.currentItem)
    }

    private fun restart() {
        // Removing the pending turn first keeps two loops from running at once.
        handler.removeCallbacks(turn)
        // Nothing is posted while detached or when the time is 0 or less; onAttachedToWindow calls
        // restart again.
        if (turningTime > 0 && isAttachedToWindow) handler.postDelayed(turn, turningTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        // This stops the loop on detach, so the handler no longer posts turns to a banner that is
        // not on screen.
        handler.removeCallbacks(turn)
        super.onDetachedFromWindow()
    }
}
