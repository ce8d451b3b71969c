/*
 * Uploads one text file: invoke takes a Unit and returns model.launchFlow, whose block wraps the
 * file as a multipart form part named "file" and passes it to the repository.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse

import java.io.File

import kotlinx.coroutines.flow.Flow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TxtUploadFlow(private val model: ReleaseViewModel, private val txt: File) {
    suspend operator fun invoke(v: Unit): Flow<BaseResponse> = model.launchFlow {
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), txt)
        val multipart = MultipartBody.Builder().addFormDataPart("file", txt.name, body)
            .setType(MultipartBody.FORM).build()
        // The form has exactly one part, added above, so part[0] is the text file.
        val part = multipart.parts
        model.mRepository.uploadFile(part[0])
    }
}
