package com.android.ddat.app.export

/**
 * Fetches a file of the server into a local path (blocking; call it off the main thread),
 * for DeviceGroupDetailViewModel. Implemented by the main
 * app's com.tornerex.diantu.app.DownloadManager.
 */
interface IDownloadManager {
    /** True when the file was written to [localPath]. */
    fun download(url: String, localPath: String): Boolean
}
