/*
 * Dialog button listener that saves the animation as a new record: on click it passes the current
 * text from i, a fresh GraffitiEntity and the three flags given at construction to
 * saveLocalOrRelease.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class SaveNewLocalListener(
    private val activity: GraffitiAnimationActivity,
    private val isSaveGallery: Boolean,
    private val isRelease: Boolean,
    private val isTemplate: Boolean
) : HisignDialogAction.ActionListener {
    /**
     * The dialog and the button index are ignored.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.saveLocalOrRelease(
            isSaveGallery, isRelease, activity.mViewBiding.i.text.toString(),
            GraffitiEntity(), isTemplate
        )
    }
}
