package com.tornerex.diantu.testsupport

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** The view a tap at window point ([x], [y]) goes to: the last drawn shown clickable view under it, as touch dispatch picks it. */
private fun hit(v: View, x: Int, y: Int): View? {
    if (v.visibility != View.VISIBLE) return null
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
    return v.takeIf { it.isClickable }
}

/** The view a finger's tap at the centre of [view] goes to in its window. */
fun tapTarget(view: View): View? {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return hit(view.rootView, at[0] + view.width / 2, at[1] + view.height / 2)
}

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

private fun tree(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap(::tree) ?: emptySequence())

private fun name(v: View?, i: Int) = v?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() } ?: "view $i (${v?.javaClass?.simpleName})"

/**
 * What a user can't see or tap of [views] (null: not there) in [activity]'s window: each is scrolled into view where
 * its screen scrolls (from the top: collapsing headers open), and must then have a size, lie whole in the window,
 * show a word or picture (no plain View but a mask over the whole window, no TextView without text or hint), and,
 * if it takes taps, get a tap at its centre.
 */
fun offScreen(activity: Activity, views: List<View?>): List<String> {
    val root = activity.window.decorView
    return views.mapIndexedNotNull { i, v ->
        val name = name(v, i)
        if (v == null || !v.isShown) return@mapIndexedNotNull "$name is not shown"
        tree(root).filterIsInstance<AppBarLayout>().forEach { it.setExpanded(true, false) }
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        ShadowLooper.idleMainLooper()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        when {
            v.width == 0 || v.height == 0 -> "$name is ${v.width}x${v.height}"
            at[0] < 0 || at[1] < 0 || at[0] + v.width > root.width || at[1] + v.height > root.height -> "$name lies off screen at ${at.toList()}, ${v.width}x${v.height}"
            v.javaClass == View::class.java && (v.width < root.width || v.height < root.height) || v is TextView && v.text.isBlank() && v.hint.isNullOrBlank() ->
                "$name shows no word or picture"
            (v.isClickable || v.hasOnClickListeners()) && tapTarget(v) !== v -> "a tap on $name lands on ${tapTarget(v)}"
            else -> null
        }
    }
}

/** Waits until a user sees and can tap every one of [views] (see [offScreen]), and fails with what is left otherwise. */
fun assertOnScreen(activity: Activity, views: () -> List<View?>) {
    waitFor { offScreen(activity, views()).isEmpty() }
    assertEquals(emptyList<String>(), offScreen(activity, views()))
}

/** Row [position] of [list] once the list lays it out; fails naming the list's size if it never does (a list with no room shows no row). */
fun shownRow(list: RecyclerView, position: Int): View {
    waitFor { list.layoutManager?.findViewByPosition(position) != null }
    return list.layoutManager?.findViewByPosition(position)
        ?: throw AssertionError("${list.resources.getResourceEntryName(list.id)} (${list.width}x${list.height}) shows no row $position")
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
