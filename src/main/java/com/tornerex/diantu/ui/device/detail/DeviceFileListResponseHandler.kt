/*
 * Handles the device file-list response: a successful result is decrypted, parsed as a JSON list
 * and published to deviceFileList, while a failed response only sets overtimeMessage when its
 * error body signals expiry.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.DeviceFileListResponse
import retrofit2.Response

internal fun handleDeviceFileListResponse(
    httpResponse: Response<*>,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel
) {
    if (httpResponse.isSuccessful) {
        val response = httpResponse.body() as BaseResponse?
        if (response != null) {
            if (response.success) {
                // The cast to a non-null List throws if fromJsonList returns null, so parsing must
                // yield a list.
                viewModel.deviceFileList.value = JsonUtils.fromJsonList<DeviceFileListResponse>(
                    AesEncode.desEncrypt(response.result),
                    DeviceFileListResponse::class.java
                ) as List<DeviceFileListResponse>
            } else {
                response.message
            }
        }
    } else {
        // The HTTP status code is not checked here; only an error body containing "401" leads to
        // the expiry message, and then only for a stored user.
        httpResponse.errorBody()?.let {
            // An error body mentioning 401 means the session has expired
            if (model.stream2String(it).contains("401")) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                model.stream2String(it)
            }
        }
    }
}
