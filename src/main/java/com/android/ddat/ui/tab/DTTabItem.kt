package com.android.ddat.ui.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.ddat.library.ui.R

/**
 * A tab title with a bar under it: selected, the title is bold and dark and the bar shows;
 * otherwise the title is plain grey and the bar hidden.
 */
open class DTTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITabItem {

    val tvTabTitle: TextView
    val vTabIndicator: View

    init {
        LayoutInflater.from(context).inflate(layoutId(), this, true)
        tvTabTitle = findViewById(R.id.tvTabTitle)
        vTabIndicator = findViewById(R.id.vTabIndicator)
    }

    protected open fun layoutId(): Int = R.layout.ui_tab_item

    fun setTabTitle(title: String) {
        tvTabTitle.text = title
    }

    override fun onSelected() {
        tvTabTitle.setTextColor(context.getColor(R.color.ui_tab_selected_text))
        tvTabTitle.typeface = Typeface.DEFAULT_BOLD
        vTabIndicator.visibility = View.VISIBLE
    }

    override fun onUnSelect() {
        tvTabTitle.setTextColor(context.getColor(R.color.ui_tab_unselected_text))
        tvTabTitle.typeface = Typeface.DEFAULT
        vTabIndicator.visibility = View.INVISIBLE
    }
}
