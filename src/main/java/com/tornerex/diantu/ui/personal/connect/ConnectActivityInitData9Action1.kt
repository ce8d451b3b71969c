/*
 * Dialog button listener that asks the activity's view model to download the response's file link
 * into the app-specific Downloads folder, then dismisses the dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import android.os.Environment
import util.PathUtils
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import java.io.File

internal class ConnectActivityInitData9Action1(
    private val response: SoftNewestResponse, private val
    activity: ConnectActivity
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The local file name is whatever PathUtils.getFromEnd returns for the link split on
        // slashes.
        val file =
            PathUtils.getFromEnd(response.fileLink.split("/"), -1).toString()
        activity.mViewModel.downloadFile(
            response.fileLink,
            "${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${file}"
        )
        // Dismissal does not wait for the download to finish.
        dialog?.dismiss()
    }
}
