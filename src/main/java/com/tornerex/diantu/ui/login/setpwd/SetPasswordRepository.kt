/*
 * Wraps the two password reset calls of ApiService. Each suspend method forwards its body and
 * returns the raw Retrofit Response, leaving checks of status and body to the caller.
 */
package com.tornerex.diantu.ui.login.setpwd

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import retrofit2.Response

class SetPasswordRepository : BaseRepository() {
    /**
     * lazy builds the service on first use and reuses it after that.
     */
    val apiServiceManager: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun findPwdByEmail(req: FindPwdByEmailBody): Response<BaseResponse> {
        return apiServiceManager.findPwdByEmail(req)
    }

    suspend fun findPwdByPhone(req: FindPwdByPhoneBody): Response<BaseResponse> {
        return apiServiceManager.findPwdByPhone(req)
    }

}
