package com.tornerex.library.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows or hides the soft keyboard for a text field. */
object KeyboardUtils {
    private fun manager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showSoftInput(view: View?) {
        view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(view: View?) {
        view ?: return
        manager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View?) = showSoftInput(view)

    fun hideKeyboard(view: View?) = hideSoftInput(view)
}

/** The same helper under the name the graffiti text dialog imports. */
typealias SoftKeyboardUtils = KeyboardUtils
