package com.tornerex.diantu.ui.device

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The wheel picker of the device screens (play count, brightness): a list of texts, `offset` rows shown
 * on each side of the selected one, a selection by index and the selected text. The layouts name it for
 * the views the code calls setItems/setOffset/setSeletion/seletedItem on; no library in the build has it.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {
    private var items: List<String> = emptyList()
    var offset: Int = 1
        private set

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setItems(list: List<String>) {
        items = list.toList()
        displayedValues = null
        minValue = 0
        maxValue = (items.size - 1).coerceAtLeast(0)
        if (items.isNotEmpty()) displayedValues = items.toTypedArray()
    }

    /** Selects the item at [index] (clamped to the list). */
    fun setSeletion(index: Int) {
        if (items.isEmpty()) return
        value = index.coerceIn(0, items.size - 1)
    }

    val seletedIndex: Int get() = value

    val seletedItem: String get() = items.getOrElse(value) { "" }
}
