/*
 * Dialog button handler that asks the LocalDialog to save its picture and then closes the dialog.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DownloadIconSaveListener(private val localDialog: LocalDialog) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        localDialog.savePicture()
        dialog?.dismiss()
    }
}
