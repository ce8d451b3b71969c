/*
 * Applies a user-info response on the caller's thread, since it switches no dispatcher. On success
 * it parses the body into UserInfo and stores the id, the nickname and the JSON-serialized object
 * under user_id, nickname and user_info. On HTTP failure it follows the same 401 rules as
 * dynamicShareLaunch and sets overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.UserInfo
import retrofit2.Response

fun handleUserInfoResponse(response: Response<*>, viewModel: BaseViewModel) {
    if (response.isSuccessful) {
        if (response.body() != null) {
            @Suppress("UNCHECKED_CAST") val apiResult = response.body() as BaseResponse?
            if (apiResult!!.success) {
                val data = JsonUtils.parseObject(apiResult, UserInfo::class.java) as UserInfo
                DataStoreUtils.putSyncData("user_id", data.id)
                DataStoreUtils.putSyncData("nickname", data.nickname)
                // This user_info entry is what the later 401 checks read to decide whether a user
                // was logged in.
                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(data))
            } else {
                apiResult.message
            }
        }
    } else {
        response.code()
        if (response.code() == 401) {
            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                // The error body text tells whether the session was rejected
                if (viewModel.stream2String(it).contains("401")) {
                    // An error body containing "401" sets overtimeMessage only when user_info was
                    // stored earlier; with the empty default, nothing is set.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                } else viewModel.stream2String(it)
            }
        }
    }
}
