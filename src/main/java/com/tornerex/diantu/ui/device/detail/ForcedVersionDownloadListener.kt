/*
 * Starts a version file download from a dialog action. The target file name comes from
 * PathUtils.getItem on fileLink split by "/", and is joined onto the app's external Downloads
 * folder. The view model then downloads to that path, and the dialog closes.
 */
package com.tornerex.diantu.ui.device.detail

import android.os.Environment
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import util.PathUtils
import java.io.File

class ForcedVersionDownloadListener(
    private val item: SoftNewestResponse,
    private val activity: DeviceDetailActivity,
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The file name is taken from fileLink split on "/". The cast throws if getItem returns
        // anything but a String.
        val fileName = PathUtils.getItem(
            item.fileLink.split("/"), -1
        ) as String
        // When getExternalFilesDir returns null, run still calls joinPath, with null as the first
        // part.
        val filePath =
            activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.run {
                PathUtils.joinPath(
                    this,
                    File.separator,
                    fileName
                )
            }
        activity.mViewModel.downloadVersionFile(item.fileLink, filePath)
        dialog?.dismiss()
    }
}
