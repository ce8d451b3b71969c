/*
 * Paints the same 71 color resource ids as a vertical strip by rotating the canvas, and handles
 * touches itself instead of through the base seek bar. onMeasure fixes the size, and onDraw uses
 * the stored width to shift the rotated canvas back into view. onTouchEvent turns each touch y
 * into progress via trackTouchEvent. Progress and tracking events go to this class's own
 * OnSeekBarChangeListener; across a gesture, onStartTrackingTouch runs first, then
 * trackTouchEvent, then onStopTrackingTouch.
 */
package com.tornerex.module_graffiti.widgets.colorselector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatSeekBar

import com.ixdarex.czh.common.ext.dp

/**
 * 颜色选择 SeekBar
 */
class VerticalColorSelectorSeekBar(context: Context, attrs: AttributeSet?) :
    AppCompatSeekBar(context, attrs) {

    /**
     * Half of the height offered by the parent, stored by onMeasure.
     */
    private var mHeight = 0
    /**
     * Receives callbacks from touch handling; set only through this class's
     * setOnSeekBarChangeListener.
     */
    private var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null
    /**
     * The drawable last passed to setThumb, which onProgressRefresh repositions.
     */
    private var mThumb: Drawable? = null
    /**
     * Fixed at 50 px by onMeasure; onDraw translates by it after rotating.
     */
    private var mWidth = 0

    var colorList: MutableList<Int> = mutableListOf() // 颜色资源 id 列表

    var seekBarBackgroundPaint: Paint = Paint()

    init {
        seekBarBackgroundPaint.isAntiAlias = true
        seekBarBackgroundPaint.style = Paint.Style.FILL
        splitTrack = false
        // 颜色资源 id，每种颜色重复多次以占据若干格
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)

        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)

        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)

        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)

        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)

        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)

        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        // 71 entries, so progress runs 0..70.
        max = colorList.size - 1
    }

    /**
     * Stops ancestors such as scrolling containers from taking over the gesture while the finger
     * moves along the bar.
     */
    private fun attemptClaimDrag() {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * Moves the thumb along the track by scale; e.g. available 600, thumb width 40 and thumbOffset
     * 20 give 600 - 40 + 10 = 570, so scale 0.5 puts it at 285.
     */
    private fun setThumbPos(w: Int, thumb: Drawable, scale: Float, gap: Int) {
        val available: Int = w - paddingLeft - paddingRight
        val thumbWidth: Int = thumb.intrinsicWidth
        val thumbHeight: Int = thumb.intrinsicHeight
        val thumbPos = (scale * (available - thumbWidth + thumbOffset / 2)).toInt()
        val top: Int
        val bottom: Int
        // Int.MIN_VALUE means keep the thumb's current top and bottom, which is what
        // onProgressRefresh passes, so only the position along the track changes.
        if (gap == Int.MIN_VALUE) {
            val oldBounds: Rect = thumb.bounds
            top = oldBounds.top
            bottom = oldBounds.bottom
        } else {
            top = gap
            bottom = gap - thumbHeight
        }
        thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom)
    }

    private fun trackTouchEvent(event: MotionEvent) {
        val height: Int = this.height
        val available: Int = height - this.paddingBottom - this.paddingTop
        var y: Int = event.y.toInt()

        val scale: Float
        // Touches beyond either padding clamp to 0 or 1. Otherwise y from the top padding is divided
        // by the padded length, e.g. 350 / 700 = 0.5.
        scale = if (y > height - this.paddingBottom) {
            1.0f
        } else if (y < this.paddingTop) {
            0.0f
        } else {
            y -= this.paddingTop
            y.toFloat() / available.toFloat()
        }

        // Truncates toward zero; with max 70 and scale 0.5 progress becomes 35, and only scale 1.0
        // reaches 70.
        val progress: Float = this.max * scale
        val f: Float = this.y

        this.progress = progress.toInt()
        // Reports with fromUser true because this path runs only for touches.
        this.onProgressRefresh(scale, true)
    }

    override fun onDraw(c: Canvas) {
        // 旋转画布以竖向绘制
        c.rotate(90f)
        // After the 90-degree turn, drawing x runs down the view and drawing y points left.
        // Shifting by -mWidth maps drawing y = 0 to the right edge, so the bands sit between
        // mWidth - 12dp and mWidth - 6dp from the left.
        c.translate(0f, -mWidth.toFloat())

        val width: Float =
            (this.height - this.paddingLeft).toFloat() / colorList.size.toFloat()
        colorList.forEachIndexed { index, _ ->
            val float = index * width + this.paddingLeft.toFloat()
            seekBarBackgroundPaint.color = context.resources.getColor(colorList[index])
            c.drawRect(float, 6f.dp, float + width + 1, 12f.dp, seekBarBackgroundPaint)
        }
        super.onDraw(c)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the width spec: width is fixed at 50 px, and height is half the size the parent
        // offers.
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec) / 2
        mWidth = 50
        setMeasuredDimension(mWidth, mHeight)
    }

    /**
     * Passes height as the track length because the track runs vertically; the listener receives
     * the integer progress already set by trackTouchEvent.
     */
    fun onProgressRefresh(scale: Float, fromUser: Boolean) {
        if (mThumb != null) {
            setThumbPos(this.height, mThumb!!, scale, Int.MIN_VALUE)
            invalidate()
        }
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener!!.onProgressChanged(this, this.progress, fromUser)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Hands width and height to the base class in swapped order, matching the rotated drawing.
        super.onSizeChanged(h, w, oldw, oldh)
    }

    fun onStartTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener!!.onStartTrackingTouch(this)
        }
    }

    fun onStopTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener!!.onStopTrackingTouch(this)
        }
    }

    /**
     * Returns false when disabled so the event is not consumed; otherwise it consumes every event,
     * including actions not listed below.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled) {
            return false
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.isPressed = true
                    this.onStartTrackingTouch()
                    this.trackTouchEvent(event)
                }
                MotionEvent.ACTION_UP -> {
                    // Tracks the final position before reporting the stop, so the listener sees
                    // the release value.
                    this.trackTouchEvent(event)
                    this.onStopTrackingTouch()
                    this.isPressed = false
                }
                MotionEvent.ACTION_MOVE -> {
                    this.trackTouchEvent(event)
                    this.attemptClaimDrag()
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancel reports the stop without updating progress from the event.
                    this.onStopTrackingTouch()
                    this.isPressed = false
                }
            }
            return true
        }
    }

    /**
     * An overload taking this class's listener type; it does not replace the base SeekBar
     * listener.
     */
    fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        mOnSeekBarChangeListener = l
    }

    /**
     * Keeps a reference so onProgressRefresh can move the same drawable the base class draws.
     */
    override fun setThumb(thumb: Drawable?) {
        mThumb = thumb
        super.setThumb(thumb)
    }

    /**
     * Mirrors the platform seek bar callbacks but typed to this class.
     */
    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: VerticalColorSelectorSeekBar?, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: VerticalColorSelectorSeekBar?)
        fun onStopTrackingTouch(seekBar: VerticalColorSelectorSeekBar?)
    }
}
