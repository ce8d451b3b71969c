package com.ixdarex.czh.common.ext

import android.content.res.Resources

// dp to px conversions on the system display metrics.

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

@JvmName("dpOfInt")
fun getDp(value: Int): Int = value.dp

@JvmName("dpOfFloat")
fun getDp(value: Float): Float = value.dp
