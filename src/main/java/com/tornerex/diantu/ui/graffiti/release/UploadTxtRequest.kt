/*
 * Wraps the text file as a multipart form part named file and hands it to the repository's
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

class UploadTxtRequest(
    private val txt: File,
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Response<BaseResponse> {
        // The file contents are read only when the body is written, not here.
        val requestFile = txt.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Builder()
            .addFormDataPart("file", txt.name, requestFile)
            .setType(MultipartBody.FORM).build()

        // The builder holds exactly one part, so parts[0] is the part added above.
        return model.mRepository.uploadFile(body.parts[0])
    }
}
