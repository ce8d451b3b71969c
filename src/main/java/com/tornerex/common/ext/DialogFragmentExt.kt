package com.tornerex.common.ext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The bottom-sheet window that the app's dialog fragments set up in onStart, once the dialog has
 * its window: full width, content height, at the bottom of the screen. With [clearBackground] the
 * window's own background gives way to a transparent one, so the layout's shape shows.
 */
fun DialogFragment.showAtBottom(clearBackground: Boolean = false) {
    dialog?.window?.run {
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (clearBackground) setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setGravity(Gravity.BOTTOM)
    }
}
