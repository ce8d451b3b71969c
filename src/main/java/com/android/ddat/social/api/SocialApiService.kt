/*
 * The social screens' endpoints on the app's server (for
 * profile completion, label choice and the user rank), same BaseResponse form as ApiService.
 */
package com.android.ddat.social.api

import com.android.ddat.social.request.LabelsRequest
import com.android.ddat.social.request.UpdateLabelsRequest
import com.android.ddat.social.request.UpdateUserInfoRequest
import com.android.ddat.social.request.UserRankRequest
import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SocialApiService {
    /** Saves the profile a new user fills in (avatar, nickname, birthday, sex). */
    @POST("updateUserInfo")
    suspend fun updateUserInfo(@Body req: UpdateUserInfoRequest): Response<BaseResponse>

    /** The labels, each marked YES when the user has chosen it. */
    @POST("queryLabels")
    suspend fun queryLabels(@Body req: LabelsRequest): Response<BaseResponse>

    /** Replaces the user's chosen labels with the comma list of ids. */
    @POST("updateChooseLabels")
    suspend fun updateChooseLabels(@Body req: UpdateLabelsRequest): Response<BaseResponse>

    /** The users ranked by points: all of them, or (type "local") those of the caller's city. */
    @POST("userRank")
    suspend fun userRank(@Body req: UserRankRequest): Response<BaseResponse>
}
