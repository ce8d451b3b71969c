package com.android.ddat.ui.tab

import android.content.Context
import android.util.AttributeSet
import com.android.ddat.library.ui.R

/** The tab title of the community pages: like DTTabItem, with a quote mark behind the selected title. */
class DTQuoteTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DTTabItem(context, attrs, defStyleAttr) {

    override fun layoutId(): Int = R.layout.ui_quote_tab_item
}
