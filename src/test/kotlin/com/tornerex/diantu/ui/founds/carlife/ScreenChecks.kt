package com.tornerex.diantu.ui.founds.carlife

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals

/** [v]'s bounds in its window: left, top, right, bottom. */
private fun bounds(v: View): IntArray = IntArray(2).also { v.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], it[0] + v.width, it[1] + v.height) }

/** The view a finger's tap at window point ([x], [y]) reaches: the last-drawn shown clickable view there, as touch dispatch picks it. */
private fun tapTarget(v: View, x: Int, y: Int): View? {
    if (v.visibility != View.VISIBLE) return null
    val b = bounds(v)
    if (x < b[0] || y < b[1] || x >= b[2] || y >= b[3]) return null
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) tapTarget(v.getChildAt(i), x, y)?.let { return it }
    return v.takeIf { it.isClickable || it.hasOnClickListeners() }
}

/**
 * What a user can't see or tap among [views] of the screen whose window root is [root] (each named by its id):
 * a shown view with no size, one that lies off the screen (unless a scrolling parent can bring it in), and a
 * clickable one whose centre a tap gives to another view.
 */
fun unseenOrMistapped(root: View, vararg views: View): List<String> = views.mapNotNull { v ->
    val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.toString())
    val b = bounds(v)
    var p = v.parent
    var scrolls = false
    while (p is View) { if (p is ScrollView || p.javaClass.name.contains("RecyclerView") || p.javaClass.name.contains("CoordinatorLayout")) scrolls = true; p = p.parent }
    when {
        !v.isShown -> "$name is not shown"
        v.width == 0 || v.height == 0 -> "$name has no size (${v.width}x${v.height})"
        b[0] < 0 || b[1] < 0 || b[2] > root.width || b[3] > root.height -> if (scrolls) null else "$name lies off the screen at ${b.toList()}"
        (v.isClickable || v.hasOnClickListeners()) && tapTarget(root, (b[0] + b[2]) / 2, (b[1] + b[3]) / 2)
            .let { t -> generateSequence(t) { it.parent as? View }.none { it === v } } ->
            "a tap on $name lands on ${tapTarget(root, (b[0] + b[2]) / 2, (b[1] + b[3]) / 2)?.let { t -> runCatching { t.resources.getResourceEntryName(t.id) }.getOrDefault(t.javaClass.simpleName) }}"
        else -> null
    }
}

/** Waits until every one of [views] is seen and tapped where it lies on [activity]'s screen, then asserts it (the list names those that aren't). */
fun assertOnScreen(activity: Activity, vararg views: View) {
    val root = activity.window.decorView
    waitFor { unseenOrMistapped(root, *views).isEmpty() }
    assertEquals(emptyList<String>(), unseenOrMistapped(root, *views))
}

/** Row [position] of [list] once the list lays it out; fails naming the list's size if it never does (a list with no room shows no row). */
fun shownRow(list: RecyclerView, position: Int): View {
    waitFor { list.layoutManager?.findViewByPosition(position) != null }
    return list.layoutManager?.findViewByPosition(position)
        ?: throw AssertionError("${list.resources.getResourceEntryName(list.id)} (${list.width}x${list.height}) shows no row $position")
}

/** Whether every title of [tabs] is drawn dark enough to read on the strip's white (the library's default is white). */
fun titlesRead(tabs: SlidingTabLayout): Boolean = (0 until tabs.tabCount).all { Color.luminance(tabs.getTitleView(it).currentTextColor) < 0.5f }
