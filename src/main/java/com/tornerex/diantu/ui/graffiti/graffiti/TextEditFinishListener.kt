/*
 * Passes the click straight to the activity's textEditFinish; the button index is ignored and the
 * dialog is not dismissed here.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 完成文字编辑
 */
class TextEditFinishListener(private val graffitiActivity: GraffitiActivity) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        graffitiActivity.textEditFinish()
    }
}
