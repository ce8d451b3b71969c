package com.tornerex.diantu.widgets

import android.content.Context
import xyz.doikki.videoplayer.controller.GestureVideoController

/**
 * The DKPlayer controller of the video preview (PreviewVideoActivity, its one caller):
 * GestureVideoController's taps and slides, with the screen following the device's rotation.
 * addDefaultControlComponent gives the video its title.
 */
class ScreenRotateController(context: Context) : GestureVideoController(context) {
    var title: String = ""
        private set

    init {
        setEnableOrientation(true)
    }

    /** No layout of its own: the player view shows the picture and this controller takes the gestures. */
    override fun getLayoutId(): Int = 0

    fun addDefaultControlComponent(title: String) {
        this.title = title
    }
}
