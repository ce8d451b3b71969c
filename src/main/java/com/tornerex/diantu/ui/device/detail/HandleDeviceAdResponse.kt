/*
 * Maps a Retrofit device-ad response onto view model state. A 2xx reply is unwrapped as
 * BaseResponse and either stored in deviceAdResponse or reported through errorMessage. Other
 * replies are checked for lost login, first by status 401 and then by error-body text, before the
 * raw error text is shown.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import retrofit2.Response

fun handleDeviceAdResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel
) {
    if (response.isSuccessful) { //http code 在200-299之间
        // A null body sets nothing, so no result or error reaches the observers.
        val baseResponse: BaseResponse? = response.body() as BaseResponse?
        baseResponse?.let {
            if (it.success) {
                val bean: DeviceAdResponse = parseBean(it, DeviceAdResponse::class.java) as DeviceAdResponse
                //如果返回数据没有异常
                viewModel.deviceAdResponse.value= bean
            } else {
                // 当返回数据中含有异常的时候
                viewModel.errorMessage.value= it.message.toString()

            }
        }
    } else { //这个else 是指当http code不是200-299之间时候的情况
        response.code()
        if (401 == response.code()) {
            //未登录
            model.overtimeMessage.value= "登录过期或已在其它设备登录"
            viewModel.errorMessage.value= "登录过期或已在其它设备登录"
            // Returning here skips reading the error body.
            return
        }
        response.errorBody()?.also {
            val errorText = model.stream2String(it)
            // 错误内容中含有 401 时按登录失效处理
            if (errorText.contains("401")) {
                // An empty stored user_info means nobody was logged in, so the user is asked to
                // log in instead of being told the session expired.
                DataStoreUtils.readStringData("user_info", "").let { userinfo ->
                    if (TextUtils.isEmpty(userinfo)) {
                        viewModel.errorMessage.value="请先登录"
                    } else {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value="登录过期或已在其它设备登录"
                    }
                }
            } else {
                errorText.also { msg ->
                    viewModel.errorMessage.value= msg
                }
            }
        }
    }
}
