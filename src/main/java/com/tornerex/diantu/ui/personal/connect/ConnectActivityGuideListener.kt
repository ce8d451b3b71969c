/*
 * Guide dialog listener: every button, whatever its index, only closes the dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectActivityGuideListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
