/*
 * Click handler that passes the response's file link and a target path in the app's external
 * Downloads directory to the view model's downloadFile, then closes the dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import android.os.Environment
import util.PathUtils
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import java.io.File

internal class ConnectActivityInitData9Action3(
    private val response: SoftNewestResponse, private val
    activity: ConnectActivity
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The link's slash-separated parts go through PathUtils.getFromEnd to get the saved file's
        // name.
        val file =
            PathUtils.getFromEnd(response.fileLink.split("/"),-1).toString()
        activity.mViewModel.downloadFile(
            response.fileLink,
            "${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${file}"
        )
        // The dialog closes right after the request, without waiting for the download.
        dialog?.dismiss()
    }
}
