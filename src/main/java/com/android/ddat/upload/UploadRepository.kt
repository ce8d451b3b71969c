/*
 * Wraps IApiService under BaseRepository, whose createApiService builds the service on first use.
 * token forwards the request as it is, and uploadFile sends file parts with no video part.
 */
package com.android.ddat.upload

import com.android.ddat.upload.request.UploadTokenRequest
import com.android.ddat.upload.response.UploadBatchResponse
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import okhttp3.MultipartBody
import retrofit2.Response

class UploadRepository : BaseRepository() {
    private val apiService: IApiService by lazy {
        createApiService()
    }

    suspend fun token(req: UploadTokenRequest): Response<BaseResponse> = apiService.token(req)

    suspend fun uploadFile(file: List<MultipartBody.Part>): Response<UploadBatchResponse> =
        apiService.uploadBatchFile(file, null)
}
