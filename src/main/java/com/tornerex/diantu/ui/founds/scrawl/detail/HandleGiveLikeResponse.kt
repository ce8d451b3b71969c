/*
 * Turns the HTTP response of a like request into messages for the detail screen. A successful body
 * with its success flag set posts the liked item's position as text to successMessage. Any other
 * outcome posts text to errorMessage. Expired sessions are also reported on the shared
 * overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * 处理点赞响应
 */
internal fun handleGiveLikeResponse(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    detailViewModel: ScrawlDetailViewModel,
    position: Int
) {
    //请求成功
    if (response.isSuccessful) {
        val resultBean = response.body()
        resultBean?.let {
            if (it.success) {
                val isText = AesEncode.desEncrypt(it.result) is String
                // The position is sent as a string, so observers must parse it back to find the
                // item; for example, position 3 posts "3".
                detailViewModel.successMessage.value = "$position"
            } else {
                detailViewModel.errorMessage.value = "${it.message}"
            }
        }
    } else {
        response.code()
        // An HTTP 401 means the session is lost, so it is reported on both view models.
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            detailViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            //请求失败
            val responseBody = response.errorBody()
            responseBody?.let {
                val bodyText = baseViewModel.stream2String(it)
                // A 401 may also appear only inside the error body text. In that case, stored
                // user_info decides between "session expired" for a user who was logged in and
                // "please log in first" for an anonymous user.
                if (bodyText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        detailViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        detailViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    val string = bodyText
                    // Any other error body text is shown to the user as it is.
                    detailViewModel.errorMessage.value = string
                }
            }
        }
    }
}
