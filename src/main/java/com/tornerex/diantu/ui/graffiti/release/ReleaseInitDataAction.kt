/*
 * A String callback that ignores its argument and shows a permission-tips dialog about saving to
 * the album: Cancel does nothing and Confirm calls activity.saveLocal(false).
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

class ReleaseInitDataAction(val activity: ReleaseActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        HisignDialog.MessageDialogBuilder(activity)
            .setTitle(R.string.permission_tips)
            .setMessage(R.string.permission_album_save_error)
            .addAction(R.string.cancle) { _, _ -> }
            .addAction(R.string.confirm) { _, _ ->
                activity.saveLocal(false)
            }.show()

    }
}
