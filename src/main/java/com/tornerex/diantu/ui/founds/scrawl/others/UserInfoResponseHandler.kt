/*
 * Turns a Retrofit response for another user's profile into view-model state. A successful body
 * flagged success fills userInfo. Failures set errorMessage, and expired sessions also set the
 * caller's overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils

import androidx.constraintlayout.core.state.a_2

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.UserInfo

import retrofit2.Response

internal fun ScrawlOthersViewModel.handleUserInfoResponse(
    response: Response<*>,
    model: BaseViewModel,
) {
    if (response.isSuccessful) {
        // A null body on a successful response leaves userInfo and errorMessage unchanged.
        val baseResponse = response.body() as BaseResponse?
        baseResponse?.let {
            if (it.success) {
                userInfo.value = a_2.j(it, UserInfo::class.java) as UserInfo
            } else {
                errorMessage.value = it.message.toString()
            }
        }
    } else {
        response.code()
        // A plain HTTP 401 is treated as an expired or displaced session, whatever login data is
        // stored.
        if ("401" == response.code().toString()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                if (a_2.D(it, "it", model, it, "401")) {
                    // Stored user_info means the user was logged in, so the expired-session
                    // message is shown. Otherwise the user is asked to log in first.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as the text that stream2String reads from it.
                    errorMessage.value = model.stream2String(it)
                }
            }
        }
    }
}
