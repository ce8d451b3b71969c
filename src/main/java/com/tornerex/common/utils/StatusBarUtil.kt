/*
 * Controls the status bar of an activity's window: its color, whether it is shown, and whether its
 * icons use the light or dark style. immersiveStatusBar combines a transparent bar, icon styling
 * chosen from the content color, and edge-to-edge drawing.
 */
package com.tornerex.common.utils

import android.app.Activity
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {

    fun immersiveStatusBar(activity: Activity, @ColorInt contentColor: Int) {
        val window = activity.window
        //设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        //根据内容颜色设置状态栏文字颜色
        setStatusBarTextColor(activity, contentColor)
        //沉浸式状态栏/导航栏
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * 设置状态栏背景色
     */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.statusBarColor = color
    }

    /**
     * 设置状态栏文字颜色
     */
    fun setStatusBarTextColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        // A luminance of 0.5 or higher counts as a light color: white (1.0) gives dark icons,
        // while black (0.0) gives light icons.
        val light = ColorUtils.calculateLuminance(color) >= 0.5 // 判断颜色是否是浅色
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Color.TRANSPARENT is 0, whose luminance is 0.0, so without this branch it would get
        // light icons.
        if (color == Color.TRANSPARENT) {
            windowInsetsController.isAppearanceLightStatusBars = true  // 透明时使用深色文字
        } else {
            windowInsetsController.isAppearanceLightStatusBars = light
        }
    }


    fun setStatusBarVisible(activity: Activity, isVisible: Boolean) {
        val window = activity.window
        // When the bar is hidden, content also stops fitting the system windows and extends into
        // the bar area.
        WindowCompat.setDecorFitsSystemWindows(window, isVisible)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        if (isVisible) {
            //显示
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        } else {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        }
        // While the bar is hidden, a swipe shows it briefly and then it hides again.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
