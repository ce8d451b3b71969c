/*
 * A media-scan completion listener that ignores the scanned path and URI.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.media.MediaScannerConnection
import android.net.Uri

class PhotoAlbumScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
