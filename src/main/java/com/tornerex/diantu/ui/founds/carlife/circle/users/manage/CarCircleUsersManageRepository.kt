/*
 * Thin suspend wrappers over the club member endpoints for paging, editing and removing members.
 * The ApiService is created through RetrofitManager on the first call and reused after that. Each
 * method returns the raw Retrofit Response, leaving status and body checks to the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubEditUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubRemoveMemberRequestBody
import retrofit2.Response

class CarCircleUsersManageRepository: BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun clubPageUser(req: ClubPageUserRequestBody): Response<BaseResponse> {
        return apiService.clubPageUser(req)
    }
    suspend fun clubEditUser(req: ClubEditUserRequestBody): Response<BaseResponse> {
        return apiService.clubEditUser(req)
    }
    suspend fun clubRemoveMember(req: ClubRemoveMemberRequestBody): Response<BaseResponse> {
        return apiService.clubRemoveMember(req)
    }
}
