/*
 * Gives the splash screen two network calls through a Retrofit ApiService that is created on first
 * use: one hands back an unexecuted file download call, the other suspends while fetching guide
 * page data.
 */
package com.tornerex.diantu.ui.splash

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import okhttp3.ResponseBody
import retrofit2.Call

class SplashRepository : BaseRepository() {

    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    // 添加一个下载文件的方法
    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        // Returns the Call without running it, so the caller chooses between execute and enqueue
        // and is responsible for cancelling it.
        return apiService.downloadFile(fileUrl)
    }

    // 查询引导页数据
    suspend fun guideQuery(req: GuideTypeRequest): retrofit2.Response<BaseResponse> {
        return apiService.guideQuery(req)
    }
}
