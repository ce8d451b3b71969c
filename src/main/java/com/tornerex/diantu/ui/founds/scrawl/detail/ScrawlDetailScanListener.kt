/*
 * Scan-completion listener that ignores the scanned path and URI and does nothing.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.media.MediaScannerConnection
import android.net.Uri

class ScrawlDetailScanListener: MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
