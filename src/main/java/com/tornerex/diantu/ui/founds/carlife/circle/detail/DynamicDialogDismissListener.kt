/*
 * Dialog button action that only closes the dialog it was clicked in, whatever the button index.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 动态对话框的 dismiss事件回调
 */
class DynamicDialogDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
