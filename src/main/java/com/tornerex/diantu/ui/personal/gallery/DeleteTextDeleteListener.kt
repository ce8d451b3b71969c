/*
 * Dialog button handler that deletes the picture at currentPosition in the dialog's currentList,
 * then closes the dialog.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DeleteTextDeleteListener(private val localDialog: LocalDialog) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // Deletion runs before dismiss, so the dialog stays open while deletePicture is working.
        localDialog.deletePicture(localDialog.currentList[localDialog.currentPosition])
        dialog?.dismiss()
    }
}
