/*
 * Uploads one file through the repository as a single multipart form-data part named "file" that
 * carries the file's own name.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

internal suspend fun CarCircleSettingsViewModel.clubImageUpload(
    file: File,
    model: CarCircleSettingsViewModel
): Response<BaseResponse> {
    // Only one part is added, so parts[0] is that part; the multipart body is built only to
    // produce it.
    return model.mRepository.uploadFile(
        MultipartBody.Builder()
            .addFormDataPart(
                "file",
                file.name,
                file
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .setType(MultipartBody.FORM)
            .build().parts[0]
    )
}
