/*
 * Each method forwards its request unchanged to the API service and returns the raw Retrofit
 * response. Callers must check its success and body themselves.
 */
package com.android.ddat.task

import com.android.ddat.app.export.request.AdRequest
import com.android.ddat.task.entity.request.AdTaskEnrollRequest
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.request.PartnerBillRequest
import com.android.ddat.task.entity.request.TaskListRequest
import com.tornerex.common.base.model.BaseRepository

/**
 * The ad task centre's server calls (for AdTaskCenterViewModel and its
 * helpers, AdTaskQueueManager, PartnerBillViewModel).
 */
class TaskRepository : BaseRepository() {
    /**
     * Created on the first call and then reused by every later call on this repository.
     */
    private val apiService: TaskApiService by lazy { createApiService<TaskApiService>() }

    suspend fun getTaskCenterData(request: TaskListRequest) = apiService.getTaskCenterData(request)

    /**
     * This call sends no request body.
     */
    suspend fun userIncomeInfo() = apiService.userIncomeInfo()

    suspend fun adList(request: AdRequest) = apiService.adList(request)

    suspend fun deviceList(request: DeviceAuthRequestEntity) = apiService.deviceList(request)

    suspend fun enrollAdTask(request: AdTaskEnrollRequest) = apiService.enrollAdTask(request)

    suspend fun partnerBalance(request: PartnerBillRequest) = apiService.partnerBalance(request)

    suspend fun partnerBillList(request: PartnerBillRequest) = apiService.partnerBillList(request)
}
