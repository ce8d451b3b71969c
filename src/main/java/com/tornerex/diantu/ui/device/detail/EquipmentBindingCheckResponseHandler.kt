/*
 * Interprets the equipment binding check response for the device detail screen. A successful call
 * whose BaseResponse has success set stores isEquipment from the converted body. A false success
 * flag, a 401 status or an error body instead writes a message to bindFailed, and the login-expiry
 * cases also set overtimeMessage. A successful response with a null body returns without updating
 * anything.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils

import androidx.constraintlayout.core.state.a_2

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.EquipmentBindingCheckResponse

import retrofit2.Response

class EquipmentBindingCheckResponseHandler(
    private val response: Response<*>,
    private val viewModel: BaseViewModel,
    private val deviceViewModel: DeviceDetailViewModel
) {
    suspend fun invoke() {
        if (response.isSuccessful) {
            val asBaseResponse = (response.body() as BaseResponse?) ?: return
            if (asBaseResponse.success) {
                val responseBody =
                    a_2.j(asBaseResponse, EquipmentBindingCheckResponse::class.java) as EquipmentBindingCheckResponse
                deviceViewModel.isEquipment.value = responseBody.isEquipment
            } else {
                deviceViewModel.bindFailed.value = asBaseResponse.message.toString()
            }
        } else {
            response.code()
            if (401 == response.code()) {
                viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                deviceViewModel.bindFailed.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    // When this holds, an empty user_info entry produces a request to log in, and
                    // any stored value is reported as an expired session.
                    if (a_2.D(it, "it", viewModel, it, "401")) {
                        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            deviceViewModel.bindFailed.value = "请先登录"
                        } else {
                            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            deviceViewModel.bindFailed.value = "登录过期或已在其它设备登录"
                        }

                    } else {
                        // Otherwise the text that stream2String produces from the error body
                        // becomes the bind failure message.
                        deviceViewModel.bindFailed.value = viewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
