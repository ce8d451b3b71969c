/*
 * A scan-completion callback that ignores the path and URI the media scanner reports.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

}
