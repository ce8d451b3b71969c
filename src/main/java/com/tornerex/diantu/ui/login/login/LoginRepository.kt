/*
 * Sends the login screen's requests: every method passes its arguments to one ApiService, built
 * from the RetrofitManager instance on first use. The suspend methods return the Retrofit
 * Response; downloadFile only builds a Call.
 */
package com.tornerex.diantu.ui.login.login

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.LoginReqBody
import com.tornerex.diantu.data.bean.request.WeChatLoginRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class LoginRepository : BaseRepository() {

    /**
     * Created by whichever method runs first and then reused; Kotlin's default lazy makes that
     * first creation synchronized across threads.
     */
    private val apiServiceManager: ApiService by lazy {
        RetrofitManager.getInstance().create(
            ApiService::class.java
        )
    }

    /**
     * 指引查询
     */
    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> =
        apiServiceManager.guideQuery(req)


    /**
     * 登录
     * @param username String
     * @param password String
     * @return Response<BaseResponse>
     */
    suspend fun login(
        username: String,
        password: String
    ): Response<BaseResponse> = apiServiceManager.login(
        LoginReqBody(username, password)
    )

    /**
     * Not suspending: the returned Call has not run, so the caller must execute or enqueue it.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        return apiServiceManager.downloadFile(fileUrl)
    }

    /**
     * @param req 微信登录请求
     */
    suspend fun weChatLogin(req: WeChatLoginRequest) = apiServiceManager.weChatLogin(req)
}
