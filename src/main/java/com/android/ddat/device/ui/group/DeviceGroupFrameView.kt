package com.android.ddat.device.ui.group

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.android.ddat.device.R
import com.bumptech.glide.Glide

/**
 * One screen of a left/right device group on the group screen (binding fields d and f) of
 * DeviceGroupDetailActivity. It shows the GIF the
 * group plays, its side's default picture, or black while the screen is off.
 */
class DeviceGroupFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var isLeft = true

    fun setDirLeft() {
        isLeft = true
    }

    fun setDirRight() {
        isLeft = false
    }

    fun setDefaultImage() {
        setImageResource(if (isLeft) R.drawable.ic_device_group_frame_left else R.drawable.ic_device_group_frame_right)
    }

    fun setBlackImage() {
        Glide.with(this).clear(this)
        setImageDrawable(null)
        setBackgroundColor(Color.BLACK)
    }

    fun setDeviceFrameGif(url: String) {
        Glide.with(this).asGif().load(url).into(this)
    }
}
