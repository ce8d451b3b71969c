/*
 * Focus listener that moves the cursor to the end of the builder's edit text whenever it gains
 * focus.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.view.View

import com.tornerex.library.commondialog.HisignDialog

class EditTextFocusListener(private val builder: HisignDialog.EditTextDialogBuilder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // With the text "abc" the selection is set to 3, just after the last character.
            builder.editText.setSelection(builder.editText.text.toString().length)
        }
    }
}
