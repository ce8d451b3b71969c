/*
 * Wraps the password endpoints of the Retrofit ApiService as suspend calls, one to change a
 * password and one to check it, and returns the raw Retrofit Response so callers read the HTTP
 * status and BaseResponse body themselves.
 */
package com.tornerex.diantu.ui.personal.changepwd

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ChangePwdRequest
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import retrofit2.Response

class ChangePwdRepository : BaseRepository() {
    /**
     * The service is created from the shared Retrofit instance on first use, not when the
     * repository is constructed.
     */
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    /**
     * 修改密码
     */
    suspend fun changePwd(req: ChangePwdRequest): Response<BaseResponse> {
        return apiService.changePwd(req)
    }

    /**
     * 验证密码
     */
    suspend fun pwdCheck(req: PwdCheckRequestBody): Response<BaseResponse> {
        return apiService.pwdCheck(req)
    }
}
