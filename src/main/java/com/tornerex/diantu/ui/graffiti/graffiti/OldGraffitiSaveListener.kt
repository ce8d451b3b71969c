/*
 * Dialog action listener that saves the text from u into the view model's existing
 * oldGraffitiEntity, passing its gallery and release flags on to saveLocalOrRelease.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class OldGraffitiSaveListener(
    private val activity: GraffitiActivity,
    private val isSaveGallery: Boolean,
    private val isRelease: Boolean,
) :
    HisignDialogAction.ActionListener {
    override fun onClick(hisignDialog: HisignDialog?, index: Int) {
        // oldGraffitiEntity must be set before the click, or !! throws.
        activity.saveLocalOrRelease(
            isSaveGallery,
            isRelease,
            activity.mViewBiding.u.text.toString(),
            activity.mViewModel.oldGraffitiEntity!!,
        )
    }
}
