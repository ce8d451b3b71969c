/*
 * Maps the reply to a like or unlike request onto scrawlViewModel. Success posts a
 * LikeOrCancelLikeCallback. Every failure path writes a message to errorMessage, and unauthorized
 * cases also start login under the conditions below.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.ui.founds.scrawl.detail.callback.LikeOrCancelLikeCallback
import com.tornerex.common.utils.DataStoreUtils
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * 处理点赞/取消点赞的响应
 */
internal fun handleLikeOrCancelLikeResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel,
    giveLikeRequest: GiveLikeRequest
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                val isLikeSuccess: Boolean = AesEncode.desEncrypt(body.result) is String
                // The callback is built from the outgoing giveLikeRequest, not from the response
                // body, so it reports the object and state the client asked for. A flag of "1"
                // becomes true, and any other value, including null, becomes false.
                val likeOrCancelLikeCallback = LikeOrCancelLikeCallback(
                    // 点赞对象ID
                    giveLikeRequest.giveLikeObjectId,
                    // 点赞状态
                    giveLikeRequest.giveLikeFlag == "1"
                )
                scrawlViewModel._likeOrCancelLikeCallback.value = likeOrCancelLikeCallback
            } else {
                // A server-side rejection shows the message that ResponseHelper extracts from the
                // body, so the UI learns why it failed.
                val errorMessage = ResponseHelper.errorMessage(body, "HTTP RESPONSE")
                scrawlViewModel.errorMessage.value = errorMessage
            }
        }
    } else {
        response.code()
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            // A plain HTTP 401 both starts login and sets the prompt, whereas the list handlers
            // only start login.
            viewModel.startLogin()
            scrawlViewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // Both branches show the same prompt. Only a non-empty stored user_info also
                    // starts login.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        scrawlViewModel.errorMessage.value = "请先登录"
                        viewModel.startLogin()
                    } else {
                        scrawlViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is turned into text by stream2String and shown as the
                    // error message.
                    val message = viewModel.stream2String(it)
                    scrawlViewModel.errorMessage.value = message
                }
            }
        }
    }
}
