package com.android.ddat.amap.api

import com.android.ddat.amap.api.entity.TaskIdRequest
import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The map module's server calls. The repository names no path for a task's ad locations; this
 * one is given here (the reply's result is a list of TaskLocationEntity).
 */
interface IMapApiService {
    @POST("task/ad/location/list")
    suspend fun taskAdLocationList(@Body req: TaskIdRequest): Response<BaseResponse>
}
