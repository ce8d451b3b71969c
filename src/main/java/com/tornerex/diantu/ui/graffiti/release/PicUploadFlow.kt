/*
 * Uploads one picture file: invoke takes a Unit and returns model.launchFlow, whose block wraps
 * the file as a multipart form part named "file" and sends it through the repository.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse

import java.io.File

import kotlinx.coroutines.flow.Flow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PicUploadFlow(private val model: ReleaseViewModel, private val pics: File) {
    suspend operator fun invoke(v: Unit): Flow<BaseResponse> = model.launchFlow {
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pics)
        val multipart = MultipartBody.Builder().addFormDataPart("file", pics.name, body)
            .setType(MultipartBody.FORM).build()
        // Only one form part is added above, so index 0 is always the file part.
        val part = multipart.parts
        model.mRepository.uploadFile(part[0])
    }
}
