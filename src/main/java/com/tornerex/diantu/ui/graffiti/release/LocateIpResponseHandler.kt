/*
 * Maps a Retrofit IP-location response onto ReleaseViewModel. On success the decrypted result is
 * parsed as an AreaResponse and its area is written to city. A success flag of false sends the
 * server message to errorMessage. Failures follow the group-list handler's pattern, except that an
 * HTTP 401 status counts as an expired session before the error body is read.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.AreaResponse
import retrofit2.Response

class LocateIpResponseHandler(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: ReleaseViewModel
) {
    fun handle() {
        if (response.isSuccessful) {
            // 请求成功, 数据类型
            val data = response.body() as BaseResponse?
            if (data != null) {
                if (data.success) {
                    // 后台处理成功, 真正的数据类型
                    val strData =
                        JsonUtils.fromJson(AesEncode.desEncrypt(data.result), AreaResponse::class.java) as AreaResponse
                    viewModel.city.value = strData.area
                } else {
                    // 后台处理失败, 返回预定义的错误信息
                    viewModel.errorMessage.value = data.message.toString()
                }
            }
        } else {
            // 请求失败，提示用户
            response.code()
            // A 401 status sets both messages without checking stored user info, unlike the
            // error-body branch below.
            if (401 == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val errorText = model.stream2String(errorBody)
                    // Other statuses can still carry "401" in their body text. In that case,
                    // stored user info decides between the expired-session message and the
                    // log-in-first prompt.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error text is shown as it is, and a missing error body leaves
                        // both messages unchanged.
                        viewModel.errorMessage.value = errorText
                    }
                }
            }
        }
    }
}
