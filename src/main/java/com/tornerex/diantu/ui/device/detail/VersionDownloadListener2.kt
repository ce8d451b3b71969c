package com.tornerex.diantu.ui.device.detail

import android.os.Environment
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import util.PathUtils
import java.io.File

class VersionDownloadListener2(
    private val item: SoftNewestResponse,
    private val activity: DeviceDetailActivity,
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The file name is taken from fileLink split on "/". The cast throws if getItem returns
        // anything but a String.
        val getItemBySplits2 = PathUtils.getItem(
            item.fileLink.split("/"), -1
        ) as String
        val filePath1 =
            activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.run {
                PathUtils.joinPath(
                    this,
                    File.separator,
                    getItemBySplits2
                )
            }
        activity.mViewModel.downloadVersionFile(item.fileLink, filePath1)
        dialog?.dismiss()
    }
}
