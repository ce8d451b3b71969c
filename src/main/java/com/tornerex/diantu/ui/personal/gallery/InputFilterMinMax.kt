package com.tornerex.diantu.ui.personal.gallery

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

/**
 * Keeps a text box's text at most [max] characters long: typing past it is cut and a toast says
 * the limit. [min] is the fewest characters the text should have; a filter can't hold text back
 * from being deleted, so the screen's own checks judge it (CreateActivity: the event's title,
 * 1-30, and detail, 1-1000).
 */
class InputFilterMinMax(private val context: Context, private val max: Int, private val min: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val room = max - (dest.length - (dend - dstart))
        if (room >= end - start) return null
        Toast.makeText(context, "最多输入${max}个字", Toast.LENGTH_SHORT).show()
        return if (room <= 0) "" else source.subSequence(start, start + room)
    }
}
