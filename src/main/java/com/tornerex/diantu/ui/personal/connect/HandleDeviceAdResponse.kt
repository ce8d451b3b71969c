/*
 * Turns a device-ad Retrofit response into ViewModel state: a successful BaseResponse with success
 * set is converted by a_2.j into deviceAdResponse, while failure paths write one message to both
 * errorMessage and deviceAdError. A missing body or error body sets nothing.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import retrofit2.Response

internal suspend fun ConnectViewModel.handleDeviceAdResponse(
    response: Response<*>, baseViewModel: BaseViewModel
): Unit? {
    return if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse?
        baseResponse?.let {
            if (it.success) {
                val bean = a_2.j(it, DeviceAdResponse::class.java) as DeviceAdResponse
                deviceAdResponse.value = bean
            } else {
                (it.message.toString()).run {
                    errorMessage.value = this
                    deviceAdError.value = this
                }
            }
        }
    } else {
        response.code()
        // A 401 status reports an expired login or sign-in elsewhere, also via overtimeMessage,
        // and returns before the error body is read.
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            deviceAdError.value = "登录过期或已在其它设备登录"
            return@handleDeviceAdResponse Unit
        }
        response.errorBody()?.run {
            // When a_2.D returns true, a non-empty stored user_info means an expired session and
            // an empty one asks the user to log in; otherwise the error body text becomes the
            // message.
            if (a_2.D(this, "it", baseViewModel, this, "401")) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                    deviceAdError.value = "登录过期或已在其它设备登录"
                } else {
                    errorMessage.value = "请先登录"
                    deviceAdError.value = "请先登录"
                }
            } else {
                baseViewModel.stream2String(this).run {
                    errorMessage.value = this
                    deviceAdError.value = this
                }
            }
        }
    }
}
