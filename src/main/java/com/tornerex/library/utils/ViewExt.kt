package com.tornerex.library.utils

import android.content.res.Resources
import android.view.View

// View visibility and dp shortcuts.

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the view when [show] is true, hides it (GONE) otherwise. */
fun View.showOrHide(show: Boolean) {
    if (show) show() else hide()
}

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

@JvmName("dpOfInt")
fun getDp(value: Int): Int = value.dp
