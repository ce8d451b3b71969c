package com.tornerex.diantu.testsupport

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.flyco.tablayout.SlidingTabLayout
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** A finger's tap at the middle of [view], given to its window (so it lands on what lies under it). */
fun tapMiddle(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    ShadowLooper.idleMainLooper()
}

/**
 * [strip] stands 44 dp high, its titles (selected or not) read on the screen's white, and a tap on
 * its last title selects that tab (the title takes the selected colour).
 */
fun assertTabStripReadsAndTaps(strip: SlidingTabLayout) {
    assertTrue(waitFor { strip.tabCount > 0 && strip.height >= (44 * strip.resources.displayMetrics.density).toInt() })
    for (i in 0 until strip.tabCount) {
        assertTrue(ColorUtils.calculateContrast(strip.getTitleView(i).currentTextColor, Color.WHITE) >= 3.0)
    }
    val selected = strip.getTitleView(strip.currentTab).currentTextColor
    val last = strip.getTitleView(strip.tabCount - 1)
    tapMiddle(last)
    assertTrue(waitFor { last.currentTextColor == selected })
}
