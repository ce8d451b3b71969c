/*
 * Builds the top bar in code as a horizontal row with a square back icon and a title. The title is
 * read from the XML attribute at construction and can be replaced with setTitle. By default a back
 * click walks the context chain up to an Activity and finishes it; setBackClickListener replaces
 * that action.
 */
package com.android.ddat.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ddat.library.ui.R

/**
 * The pages' top bar: a back arrow that closes the page it sits on and the page title (attribute
 * actionBarTitle).
 */
class DTActionBarLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val ivBack: ImageView = ImageView(context)
    val tvTitle: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 44 dp converted to pixels; for example, at density 3 the back icon's box is 132 px
        // square.
        val size = (44 * resources.displayMetrics.density).toInt()
        ivBack.setImageResource(R.drawable.ui_icon_action_bar_back)
        ivBack.scaleType = ImageView.ScaleType.CENTER
        addView(ivBack, LayoutParams(size, size))
        tvTitle.textSize = 17f
        tvTitle.setTextColor(context.getColor(R.color.ui_action_bar_title))
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The typed array is recycled right after it is read; a missing attribute leaves the title
        // empty.
        context.obtainStyledAttributes(attrs, R.styleable.DTActionBarLayoutView).apply {
            tvTitle.text = getString(R.styleable.DTActionBarLayoutView_actionBarTitle) ?: ""
            recycle()
        }
        ivBack.setOnClickListener { activityOf(context)?.finish() }
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    /** Puts [listener] in place of the default back action (closing the page). */
    fun setBackClickListener(listener: () -> Unit) {
        ivBack.setOnClickListener { listener() }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity; a context that is neither gives
     * null, and the default back click then does nothing.
     */
    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
