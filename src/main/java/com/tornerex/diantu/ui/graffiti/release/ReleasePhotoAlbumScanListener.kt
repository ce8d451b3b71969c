/*
 * A MediaScannerConnection callback that does nothing when a scan completes. It ignores any path
 * or uri, including null.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.media.MediaScannerConnection
import android.net.Uri

class ReleasePhotoAlbumScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
