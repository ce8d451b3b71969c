/*
 * Media scan completion listener whose callback ignores the reported path and URI.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.media.MediaScannerConnection
import android.net.Uri

class PhotoAlbumScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

}
