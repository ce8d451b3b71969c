/*
 * Declares the Retrofit upload endpoints. The token request returns its encrypted result inside
 * BaseResponse, and the multipart batch upload takes a list of file parts plus an optional video
 * part.
 */
package com.android.ddat.upload

import com.android.ddat.upload.request.UploadTokenRequest
import com.android.ddat.upload.response.UploadBatchResponse
import com.tornerex.common.base.model.BaseResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface IApiService {
    /**
     * 获取uploadToken
     */
    @POST("sys/oss/file/token")
    suspend fun token(@Body req: UploadTokenRequest): Response<BaseResponse>

    /**
     * 批量上传文件
     */
    @Multipart
    @POST("sys/oss/file/upload/batch")
    suspend fun uploadBatchFile(
        @Part file: List<MultipartBody.Part>,
        @Part video: MultipartBody.Part?,
    ): Response<UploadBatchResponse>
}
