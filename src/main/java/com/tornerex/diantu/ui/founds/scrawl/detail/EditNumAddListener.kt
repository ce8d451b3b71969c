/*
 * Dismisses the dialog and posts the field after the first comma of text on edit_num_add; text
 * without a comma throws.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.jeremyliao.liveeventbus.LiveEventBus

class EditNumAddListener(val text:String) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        LiveEventBus.get<Any>("edit_num_add").post(text.split(",")[1])
    }

}
