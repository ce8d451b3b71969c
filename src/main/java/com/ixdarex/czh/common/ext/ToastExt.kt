/*
 * Toast helpers that build a Toast with Toast.makeText and show it, short or long. Fragment
 * versions show nothing while the fragment has no context. The ViewHolder version uses its item
 * view's context. CharSequence versions use BaseApplication.baseAppContext, so they need no
 * screen.
 */
package com.ixdarex.czh.common.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication

// Toast shortcuts. Context/Fragment receivers show on that context; a String receiver shows itself
// on the application context.

fun Context.toast(msg: CharSequence?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * The id is a string resource, and Toast.makeText resolves it.
 */
fun Context.toast(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
}

fun Context.toastLong(msg: CharSequence?) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

fun Context.toastLong(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_LONG).show()
}

fun Fragment.toast(msg: CharSequence?) {
    context?.toast(msg)
}

fun Fragment.toast(@StringRes id: Int) {
    context?.toast(id)
}

fun Fragment.toastLong(msg: CharSequence?) {
    context?.toastLong(msg)
}

fun RecyclerView.ViewHolder.toast(msg: CharSequence?) {
    itemView.context.toast(msg)
}

fun CharSequence.toast() {
    // Toast needs a thread with a Looper; AppToast posts to the main thread before calling this.
    BaseApplication.baseAppContext.toast(this)
}

fun CharSequence.toastLong() {
    BaseApplication.baseAppContext.toastLong(this)
}
