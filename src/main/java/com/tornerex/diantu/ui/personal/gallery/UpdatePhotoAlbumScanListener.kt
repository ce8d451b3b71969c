/*
 * Media-scan completion callback whose onScanCompleted ignores the path and URI.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.media.MediaScannerConnection
import android.net.Uri

// 更新相册回调
class UpdatePhotoAlbumScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
