/*
 * Dialog action listener that saves the text from u into a fresh GraffitiEntity, passing its
 * gallery and release flags on to saveLocalOrRelease.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class NewGraffitiSaveListener(
    private val activity: GraffitiActivity,
    private val isSaveGallery: Boolean,
    private val isRelease: Boolean,
) :
    HisignDialogAction.ActionListener {
    /**
     * The index is ignored, so every dialog button runs this save.
     */
    override fun onClick(hisignDialog: HisignDialog?, index: Int) {
        activity.saveLocalOrRelease(
            isSaveGallery,
            isRelease,
            activity.mViewBiding.u.text.toString(),
            GraffitiEntity(),
        )
    }
}
