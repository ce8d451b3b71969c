/*
 * Confirm-button listener for the download dialog: it downloads the picture of the adapter item at
 * position, then hides the download layout and closes the dialog.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Environment
import android.view.View
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import util.PathUtils
import java.io.File

class DownloadViewConfirmAction(
    private val activity: ScrawlDetailActivity,
    private val position: Int
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // Runs only when the item and its pics are non-null; the file goes under the app's
        // external Pictures directory, named by the segment PathUtils.itemAt picks from the
        // slash-split pics path, and width or height fall back to 0.
        activity.mAdapter.getItem(position)?.pics?.let {
            // 下载画图
            val suffix = PathUtils.itemAt(it.split("/"), -1) as String?
            activity.mViewModel.downloadPictureAlbumOrShare(
                activity.mAdapter.getItem(position)?.pics.toString(),
                PathUtils.concat(
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath,
                    File.separator,
                    suffix
                ),
                true,
                position,
                false,
                false,
                activity.mAdapter.getItem(position)?.wide ?: 0,
                activity.mAdapter.getItem(position)?.high ?: 0,
                false,
                activity.mAdapter.getItem(position)?.nickname.toString(),
                "",
                activity.mAdapter.getItem(position)?.scrawlId.toString()
            )

        }
        // Runs even when no download was started, so the layout closes on any confirm.
        activity.mViewBiding.downloadLayout.visibility = View.GONE
        // Dismisses only after the download view is hidden, whether or not a download was started.
        dialog?.dismiss()
    }
}
