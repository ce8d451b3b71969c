/*
 * Handles media scanner completion callbacks with an empty body, so finished scans trigger
 * nothing.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.media.MediaScannerConnection
import android.net.Uri

class PhotoAlbumScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
