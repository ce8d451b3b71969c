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

/** The same as view.show(), in the call form the events module (com.android.ddat.activity) uses. */
@JvmName("showView")
fun show(view: View) = view.show()

/** The same as view.hide(), in the call form the events module (com.android.ddat.activity) uses. */
@JvmName("hideView")
fun hide(view: View) = view.hide()

/** Shows the view when [show] is true, hides it (GONE) otherwise. */
fun View.showOrHide(show: Boolean) {
    if (show) show() else hide()
}

/** The same as view.showOrHide(show), in the call form the events module (com.android.ddat.activity) uses. */
@JvmName("showOrHideView")
fun showOrHide(view: View, show: Boolean) = view.showOrHide(show)

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

@JvmName("dpOfInt")
fun getDp(value: Int): Int = value.dp
