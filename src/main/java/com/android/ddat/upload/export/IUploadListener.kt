package com.android.ddat.upload.export

/** Progress of one upload, as IUploadManager's callers may follow it. */
interface IUploadListener {
    fun onProgress(path: String, percent: Double)
}
