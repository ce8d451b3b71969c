/*
 * A dialog action listener that ignores every click and uses neither the dialog nor the index.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class EmptyDialogActionListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {

    }
}
