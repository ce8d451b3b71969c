/*
 * Gives the task centre three suspend calls to ApiService, each returning the raw Retrofit
 * Response<BaseResponse>. getUserinfo and share wrap the plain user id in a UserIdRequestBody
 * first.
 */
package com.tornerex.diantu.ui.personal.task

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.TaskListRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class TaskCenterRepository : BaseRepository() {
	/**
	 * Built from the shared RetrofitManager instance on first use, then reused by every call.
	 */
	private val apiService by lazy {
		RetrofitManager.getInstance().create(ApiService::class.java)
	}
	
	suspend fun getUserinfo(userId: String): Response<BaseResponse> {
		return apiService.getUserinfo(UserIdRequestBody(userId))
	}
	suspend fun taskList(req: TaskListRequest): Response<BaseResponse> {
		return apiService.taskList(req)
	}
	
	suspend fun share(userId: String): Response<BaseResponse> {
		return apiService.share(UserIdRequestBody(userId))
	}
}
