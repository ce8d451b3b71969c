/*
 * Dialog action that sets the frame of the graffiti entity at a fixed adapter position to 0,
 * passes it to the DAO's insert, and then removes that position from the activity's frame adapter.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.database.dao.GraffitiDao
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.data.database.AppDatabase

class FrameRemoveListener(val activity: SpeechInteractiveNewActivity, private val position: Int) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        val graffitiEntity: GraffitiEntity? = activity.frameAdapter.items.get(position) as GraffitiEntity?;
        if (graffitiEntity != null) {
            val graffitiDao: GraffitiDao = AppDatabase.getInstance(activity).graffitiDao
            graffitiEntity.frame = 0
            graffitiDao.insert(graffitiEntity)
        }
        // This runs even when the item is null, so the row leaves the list in every case.
        activity.frameAdapter.removeAt(position)
    }
}
