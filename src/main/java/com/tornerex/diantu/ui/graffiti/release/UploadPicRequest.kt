/*
 * Wraps the picture as a multipart form part named file and passes it to the repository's
 * uploadFile, returning that call's Response.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse

import java.io.File

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Response

class UploadPicRequest(
    private val pics: File,
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Response<BaseResponse> {
        // The file is read only when the body is written, not here.
        val requestFile = pics.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Builder()
            .addFormDataPart("file", pics.name, requestFile)
            .setType(MultipartBody.FORM).build()
        // Passes only the single part added above, not the whole body.
        return model.mRepository.uploadFile(body.parts[0])
    }

}
