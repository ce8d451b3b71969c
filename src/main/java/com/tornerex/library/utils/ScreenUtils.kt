/*
 * Returns the pixel width and height from the context's display metrics, the same values
 * DisplayUtil gives.
 */
package com.tornerex.library.utils

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
