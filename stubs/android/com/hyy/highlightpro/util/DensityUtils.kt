/*
 * Stand-in for the density helpers of com.hyy.highlightpro.util (HighlightPro / GuidePro, served
 * only by JitPack): dp and sp conversions by the system display metrics. Only the members the
 * app calls.
 */
package com.hyy.highlightpro.util

import android.content.res.Resources
import android.util.TypedValue

@get:JvmName("intDp")
val Int.dp: Int
    get() = getDp(this.toFloat()).toInt()

@get:JvmName("floatDp")
val Float.dp: Float
    get() = getDp(this)

@get:JvmName("intSp")
val Int.sp: Int
    get() = getSp(this.toFloat()).toInt()

@get:JvmName("floatSp")
val Float.sp: Float
    get() = getSp(this)

fun getDp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

fun getDp(value: Int): Int = getDp(value.toFloat()).toInt()

fun getSp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().displayMetrics)

fun getSp(value: Int): Int = getSp(value.toFloat()).toInt()
