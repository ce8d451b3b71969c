/*
 * Saves a remote file to a local path through ApiService.downloadFile and returns false on an HTTP
 * error, a missing body or any exception.
 */
package com.tornerex.diantu.app

import com.android.ddat.app.export.IDownloadManager
import com.didi.drouter.annotation.Service
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import java.io.File
import java.io.FileOutputStream

/** IDownloadManager over ApiService.downloadFile, as the app's screens download (ScrawlDetailV2ViewModel.download). */
@Service(function = [IDownloadManager::class], cache = 2)
class DownloadManager : IDownloadManager {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    override fun download(url: String, localPath: String): Boolean {
        return try {
            // execute blocks the calling thread until the response arrives, so callers must stay
            // off the main thread.
            val response = apiService.downloadFile(url).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return false
            }
            // Creates missing parent folders first, since FileOutputStream would otherwise throw,
            // ending in false.
            File(localPath).parentFile?.mkdirs()
            body.byteStream().use { input -> FileOutputStream(localPath).use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
    }
}
