/*
 * Dialog button listener that just dismisses the dialog it belongs to; the button index is
 * ignored.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

internal class ConnectActivityFirmwarePromptCancelAction : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
