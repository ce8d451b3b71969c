package com.android.ddat.ui.tab

/** A tab's custom view that draws itself selected or not; tab listeners call these. */
interface ITabItem {
    fun onSelected()

    fun onUnSelect()
}
