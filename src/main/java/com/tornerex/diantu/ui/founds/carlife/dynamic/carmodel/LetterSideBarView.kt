/*
 * Gives each letter a fixed-height cell, draws the letter centred in its cell, and maps a touch's
 * y position back to a cell index. setSelectedLetter and touches share the selected field. The
 * listener fires only when a touch moves the selection to a different letter.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The brand list's A–Z side bar (used by CarModelActivity): shows the letters it is given, one
 * under another, marks the selected one, and reports the letter under the finger while it is
 * touched.
 */
class LetterSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Height depends on how many letters there are, so requestLayout remeasures and invalidate
     * redraws.
     */
    var letters: List<String> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    private var selected = ""
    private var listener: ((String) -> Unit)? = null
    /**
     * One letter's cell height in pixels (16dp), shared by measuring, drawing and touch mapping;
     * for example, 32px at density 2.
     */
    private val cell = 16 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // Uses scaledDensity, so the letters follow the user's font scale while the cells stay at
        // 16dp.
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setOnLetterChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /**
     * Redraws only on a real change and never calls the listener, so selecting from code does not
     * report back.
     */
    fun setSelectedLetter(letter: String) {
        if (selected != letter) {
            selected = letter
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is 24dp and height is one cell per letter, e.g. 26 letters × 32px = 832px, with
        // resolveSize applying the parent's limits.
        setMeasuredDimension(
            resolveSize((24 * resources.displayMetrics.density).toInt(), widthMeasureSpec),
            resolveSize((cell * letters.size).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        letters.forEachIndexed { i, letter ->
            paint.color = if (letter == selected) Color.parseColor("#2F7BFF") else Color.parseColor("#666666")
            // The baseline sits at three quarters of the cell; for example, index 2 with 32px
            // cells gives 64 + 24 = 88px.
            canvas.drawText(letter, width / 2f, cell * i + cell * 0.75f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters the touch is not consumed, and there is no index to clamp to.
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // For example, y=100 with 32px cells gives row 3; the clamp keeps drags above or
                // below the bar on the first or last letter.
                val letter = letters[(event.y / cell).toInt().coerceIn(0, letters.size - 1)]
                if (letter != selected) {
                    setSelectedLetter(letter)
                    listener?.invoke(letter)
                }
            }
        }
        // Returns true for every event after ACTION_DOWN, so the rest of the gesture keeps coming
        // to this view.
        return true
    }
}
