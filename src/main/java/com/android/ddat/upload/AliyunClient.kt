package com.android.ddat.upload

import com.android.ddat.upload.export.UploadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads plain files for DTUploadManager.uploadFiles: all paths in one
 * batch to sys/oss/file/upload/batch through IApiService, answering
 * the URLs the server gives back, in the order of the paths.
 */
class AliyunClient {
    private val uploadRepository by lazy { UploadRepository() }

    suspend fun uploadFiles(paths: List<String>): UploadCallback = withContext(Dispatchers.IO) {
        val parts = paths.map {
            val file = File(it)
            MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        }
        val body = uploadRepository.uploadFile(parts).body()
        if (body == null || !body.success) {
            throw UploadException()
        }
        UploadCallback(
            paths,
            body.result.pics?.split(",")?.filter { it.isNotEmpty() },
            body.result.compressPics?.split(",")?.filter { it.isNotEmpty() },
        )
    }
}
