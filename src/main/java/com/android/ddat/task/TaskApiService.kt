package com.android.ddat.task

import com.android.ddat.app.export.request.AdRequest
import com.android.ddat.task.entity.request.AdTaskEnrollRequest
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.request.TaskListRequest
import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The task module's server calls (TaskRepository's). The code names no paths for them; these are
 * given here. adList is the app's ad list, asked for one display location.
 */
interface TaskApiService {
    @POST("task/center/list")
    suspend fun getTaskCenterData(@Body req: TaskListRequest): Response<BaseResponse>

    @POST("task/user/income")
    suspend fun userIncomeInfo(): Response<BaseResponse>

    @POST("adList")
    suspend fun adList(@Body req: AdRequest): Response<BaseResponse>

    @POST("task/device/auth/list")
    suspend fun deviceList(@Body req: DeviceAuthRequestEntity): Response<BaseResponse>

    @POST("task/ad/enroll")
    suspend fun enrollAdTask(@Body req: AdTaskEnrollRequest): Response<BaseResponse>
}
