/*
 * Dialog action that takes the frame adapter item at a fixed position, sets its isFrame to 0,
 * writes it back through the graffiti DAO, then removes that position and closes the dialog.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.data.database.dao.GraffitiDao
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.data.database.AppDatabase

internal class GraffitiDeleteListener(private val activity: SpeechInteractiveActivity, private val position: Int) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        (activity.frameAdapter.items[position]
            ?.apply {
                val graffitiDao: GraffitiDao =
                    AppDatabase.getInstance(activity).graffitiDao
                this.isFrame = 0
                graffitiDao.insert(this)
            })
        // This runs even when the slot held null, so the adapter drops the position either way.
        activity.frameAdapter.removeAt(position)
        dialog?.dismiss()
    }
}
