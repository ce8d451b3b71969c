/*
 * Turns the remove-first-comment response into view-model state and is invoked from the main
 * dispatcher. When both the HTTP status and the body's success flag pass, the request's own id is
 * published to removeFirstCommentResult. A false flag sends the body's message to errorMessage
 * instead.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import retrofit2.Response

fun ScrawlDetailViewModel.removeFirstCommentResponse(
    httpResponse: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    request: IdRequest
) {
    if (httpResponse.isSuccessful) {
        httpResponse.body()?.let {
            if (it.success) {
                var data = it.result
                data = AesEncode.desEncrypt(data)
                removeFirstCommentResult.value = request.id
            } else {
                errorMessage.value = it.message.toString()
            }
        }
    } else {
        val code = httpResponse.code()
        // Status 401 flags an expired session and returns before the error body is read.
        if (401 == httpResponse.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        httpResponse.errorBody()?.let {
            // An error body that reads exactly 401 means an expired session only if the stored
            // user_info is non-empty. Otherwise the user is asked to log in.
            if ("401" == baseViewModel.stream2String(it)) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                    return
                } else {
                    errorMessage.value = "请先登录"
                }
            } else {
                errorMessage.value = baseViewModel.stream2String(it)
            }
        }
    }
}
