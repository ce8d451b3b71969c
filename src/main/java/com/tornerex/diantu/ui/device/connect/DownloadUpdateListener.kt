/*
 * This dialog action asks the activity's view model to download the newest software file into the
 * app's external Downloads folder, then dismisses the dialog.
 */
package com.tornerex.diantu.ui.device.connect

import android.os.Environment
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import java.io.File

class DownloadUpdateListener(private val response: SoftNewestResponse, private val activity: DeviceConnectActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The local file name is the last slash-separated part of fileLink, so a/b/app.apk saves
        // as app.apk.
        val fileName = response.fileLink.split("/").let { it[it.size - 1] }

        activity.mViewModel.downloadVersionFile(
                response.fileLink,
                "${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${fileName}"
        )
        dialog?.dismiss()
    }
}
