/*
 * A text watcher that keeps the builder's edit text at no more than 40 characters, cutting off any
 * excess and showing a toast. Only afterTextChanged does any work.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.Editable
import android.text.TextWatcher

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.ext.toast

class WordLimitTextWatcher(private val builder: HisignDialog.EditTextDialogBuilder, private val localDialog: LocalDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    override fun afterTextChanged(s: Editable?) {
        if ((s?.length ?: 0) > 40) {
            // Text of 45 characters is cut to its first 40. The setText call runs this watcher
            // again, but 40 is not over the limit, so the check stops there.
            builder.editText.setText(builder.editText.text.toString().subSequence(0, 40))
            // Places the cursor after the last kept character, at position 40.
            builder.editText.setSelection(builder.editText.text.toString().length)
            // The warning text comes from resources through the dialog's context and appears as a
            // toast on every cut.
            localDialog.context.resources.getString(R.string.word_limit_exceeded)
                .toast()
        }
    }
}
