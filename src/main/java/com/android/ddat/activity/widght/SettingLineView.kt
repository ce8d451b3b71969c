package com.android.ddat.activity.widght

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One setting row of the create-an-event form (CreateActivity: the number of people, the
 * no-show fee and the sign-up deadline): its title (android:text) with a "?" mark to tap for an
 * explanation, and on the right the value set so far; tapping the right side changes it.
 */
class SettingLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val tvTitle = TextView(context)
    val tvLeftIcon = TextView(context)
    val tvRight = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            tvTitle.text = getText(0) ?: ""
            recycle()
        }
        tvTitle.setTextColor(0xFF333333.toInt())
        tvLeftIcon.text = " ? "
        tvLeftIcon.setTextColor(0xFF999999.toInt())
        tvRight.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvRight.setTextColor(0xFF333333.toInt())
        tvRight.hint = "请设置 >"
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvLeftIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvRight, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /** The value shown on the right; null shows the "set it" hint. */
    fun setRightText(text: String?) {
        tvRight.text = text
    }

    fun setOnLeftIconClickListener(listener: View.OnClickListener) {
        tvLeftIcon.setOnClickListener(listener)
    }

    fun setOnRightClickListener(listener: View.OnClickListener) {
        tvRight.setOnClickListener(listener)
    }
}
