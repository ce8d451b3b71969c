/*
 * Changes the status bar of one activity's window: its colour, the shade of its icons, and whether
 * it shows. Each call acts on the window the activity has at that moment and leaves other
 * activities alone.
 */
package com.tornerex.common.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/** Status bar helpers used by the base activity and the screens. */
object BarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // The window draws the bar background only with this flag, and a translucent-status flag
        // would override the colour, so both are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /** Light mode draws dark icons on a light status bar. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        // The light status bar flag exists from API 23 (M); older systems return with the icons
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        // Starting from the current flags keeps every other system UI flag, so only the light-bar
        // bit changes.
        var vis = decorView.systemUiVisibility
        vis = if (isLightMode) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = vis
    }

    @JvmStatic
    fun setStatusBarVisibility(activity: Activity, isVisible: Boolean) {
        val window = activity.window
        // FLAG_FULLSCREEN hides the status bar, and clearing it brings the bar back.
        if (isVisible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
