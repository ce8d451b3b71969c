/*
 * Wraps a file as a single multipart form part named "file", using the file's own name as the
 * filename, and uploads it through the repository.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

internal suspend fun uploadScrawlFile(it: File, viewModel: ReleaseViewModel): Response<BaseResponse> {
    val requestFile = it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    val body = MultipartBody.Builder()
        .addFormDataPart("file", it.name, requestFile)
        .setType(MultipartBody.FORM)
        .build()
    // The builder holds exactly one part, so index 0 is the file part added above.
    val imagePart: MultipartBody.Part = body.parts[0]
    return viewModel.mRepository.uploadFile(imagePart)
}
