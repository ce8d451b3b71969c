/*
 * Turns a Retrofit reply for the newest-software request into view-model state: a successful body
 * is parsed into softNewestResponse, while signs of an expired session set overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import retrofit2.Response

suspend fun handleSoftNewestResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ConnectViewModel
) {
    if (response.isSuccessful) {
        val body = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // The cast throws ClassCastException if parseData returns a type other than
                // SoftNewestResponse.
                viewModel.softNewestResponse.value =
                    parseData(body, SoftNewestResponse::class.java) as SoftNewestResponse
            } else {
                body.message
            }
        }
    } else {
        response.code()
        // An HTTP 401 status always sets the overtime message, without checking stored
        // credentials.
        if (401 == response.code()) model.overtimeMessage.value = "登录过期或已在其它设备登录"
        else response.errorBody()?.let { it ->
            // An error body mentioning 401 means the session is no longer valid
            if (!model.stream2String(it).contains("401")) model.stream2String(it)
            else {
                // When 401 appears only in the error body, the message is set only if saved
                // user_info is non-empty.
                val tk = DataStoreUtils.readStringData("user_info", "")
                if (!TextUtils.isEmpty(tk)) model.overtimeMessage.value = "登录过期或已在其它设备登录"
            }
        }
    }
}
