/*
 * Turns a software-version response into LiveData updates: a successful body goes to
 * softNewestResponse, while a failed flag, a 401 status or an error body becomes a message in
 * noNewVersion. Returns Unit once a value is posted, otherwise null.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import retrofit2.Response

internal suspend fun DeviceDetailViewModel.handleSoftNewestResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel
): Unit? {
    when {
        response.isSuccessful -> {
            // A successful status with a null body falls through to the final null return.
            val baseResponse = response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    val data = baseResponse.convertJson(SoftNewestResponse::class.java) as SoftNewestResponse
                    viewModel.softNewestResponse.value = data
                } else {
                    val data = baseResponse.message.toString()
                    viewModel.noNewVersion.value = data
                }
                return Unit
            }
        }
        else -> {
            response.code()
            // An HTTP 401 marks the session as expired on the shared model too, without reading
            // the error body.
            if (401 == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.noNewVersion.value = "登录过期或已在其它设备登录"
                return Unit
            }
            val responseBody = response.errorBody()
            if (responseBody != null) {
                val bodyText = model.stream2String(responseBody)
                // A body text of exactly "401" counts as an expired session only when stored user
                // info is non-empty; otherwise a different fixed message is posted.
                if ("401" == bodyText) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.noNewVersion.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.noNewVersion.value = "请先登录"
                    }
                } else {
                    //其他情况，显示错误信息
                    val data = bodyText
                    viewModel.noNewVersion.value = data
                }
                return Unit
            }
        }
    }
    // Reached for a successful response without a body, or a failed one without an error body.
    return null
}
