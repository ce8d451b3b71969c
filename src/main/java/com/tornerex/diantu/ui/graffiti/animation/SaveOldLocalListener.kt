/*
 * Dialog button listener that saves over the existing record by passing the view model's
 * oldGraffitiEntity to saveLocalOrRelease.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class SaveOldLocalListener(
    private val activity: GraffitiAnimationActivity,
    private val isSaveGallery: Boolean,
    private val isRelease: Boolean,
    private val isTemplate: Boolean
) : HisignDialogAction.ActionListener {
    /**
     * oldGraffitiEntity must be set before the click, or the !! throws; the dialog and index are
     * ignored.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.saveLocalOrRelease(
            isSaveGallery, isRelease, activity.mViewBiding.i.text.toString(),
            activity.mViewModel.oldGraffitiEntity!!, isTemplate
        )
    }
}
