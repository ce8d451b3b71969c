/*
 * Wraps the file as a multipart form part named file, using the file's name and a
 * multipart/form-data type. The builder holds only that part, so parts[0] is it, and it is
 * uploaded through the view model's repository.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.model.BaseResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

suspend fun uploadServiceFile(file: File, viewModel: CustomViewModel): Response<BaseResponse> {
    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
    val requestBody = MultipartBody.Builder()
        .addFormDataPart("file", file.name, requestFile)
        .setType(MultipartBody.FORM)
        .build()
    return viewModel.mRepository.uploadFile(requestBody.parts[0])
}
