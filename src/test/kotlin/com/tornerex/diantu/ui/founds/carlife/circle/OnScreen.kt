package com.tornerex.diantu.ui.founds.carlife.circle

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals

/** The view a tap at window point ([x], [y]) goes to: the last drawn clickable view under it, as touch dispatch picks it. */
fun tapTarget(v: View, x: Int, y: Int): View? {
    if (v.visibility != View.VISIBLE) return null
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) tapTarget(v.getChildAt(i), x, y)?.let { return it }
    return v.takeIf { it.isClickable }
}

/**
 * What a user can't see or tap of [views] (by name; null: not there) in [activity]'s window: each is scrolled into
 * view where its screen scrolls, and must then have a size, lie in the window, show a word or picture (no plain View
 * band, no TextView without text or hint), and, if it takes taps, get a tap at its centre.
 */
fun faults(activity: Activity, views: Map<String, View?>): List<String> {
    val root = activity.window.decorView
    return views.mapNotNull { (name, v) ->
        if (v == null || !v.isShown) return@mapNotNull "$name is not shown"
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2
        val y = at[1] + v.height / 2
        when {
            v.width == 0 || v.height == 0 -> "$name is ${v.width}x${v.height}"
            x !in 0 until root.width || y !in 0 until root.height -> "$name lies off screen at $x,$y"
            v.javaClass == View::class.java || v is TextView && v.text.isBlank() && v.hint.isNullOrBlank() -> "$name shows no word or picture"
            v.isClickable && tapTarget(root, x, y) !== v -> "a tap on $name lands on ${tapTarget(root, x, y)}"
            else -> null
        }
    }
}

/** Waits until a user sees and can tap every view of [views] (see [faults]), and fails with what is left otherwise. */
fun assertSeen(activity: Activity, views: () -> Map<String, View?>) {
    waitFor { faults(activity, views()).isEmpty() }
    assertEquals(emptyList<String>(), faults(activity, views()))
}
