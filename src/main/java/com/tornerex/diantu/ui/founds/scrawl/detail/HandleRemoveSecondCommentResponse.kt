/*
 * Turns the Retrofit response of the remove-second-comment request into view-model updates. A
 * successful body with its success flag set publishes the removed id; any other outcome posts an
 * error message. removeSecondCommentOnIo calls it inside the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest

import retrofit2.Response

/**
 * The body is cast to BaseResponse, so a body of any other type throws here; model only supplies
 * the id reported back.
 */
internal suspend fun handleRemoveSecondCommentResponse(
    it: Response<*>,
    baseViewModel: BaseViewModel,
    scrawlDetailViewModel: ScrawlDetailViewModel,
    model: IdRequest
) {
    if (it.isSuccessful) {
        val baseResponse = it.body() as BaseResponse?
        if (baseResponse != null) {
            if (baseResponse.success) {
                // 服务器返回的结果需要解密
                AesEncode.desEncrypt(baseResponse.result)
                // Observers get model.id to learn which second-level comment to drop.
                scrawlDetailViewModel.removeSecondCommentResult.value = model.id
            } else {
                scrawlDetailViewModel.errorMessage.value = baseResponse.message.toString()
            }
        }
    } else {
        it.code()
        // A 401 status counts as an expired or displaced login and sets both the base overtime
        // message and this screen's error message.
        if (401 == it.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            scrawlDetailViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            val errorResponse = it.errorBody()
            // A null error body leaves both messages unchanged.
            errorResponse?.let { response ->
                // 错误内容中含有 401 时按登录状态提示
                val errorText = baseViewModel.stream2String(response)
                // Error text containing 401 is handled like a 401 status. A non-empty stored
                // user_info means a session existed and has expired; an empty one means the user
                // never logged in.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        scrawlDetailViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        scrawlDetailViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    scrawlDetailViewModel.errorMessage.value =
                        errorText
                }
            }
        }
    }
}
