/*
 * Turns the Retrofit response of a follow-or-unfollow-author call into updates on
 * ScrawlDetailV2ViewModel. A successful BaseResponse publishes the request's author id and type to
 * _attentionOrCancelAuthor, and a body with success false sets errorMessage from
 * ResponseHelper.describeError. HTTP failures split two ways. Status 401 starts login through
 * baseModel at once. An error body that ResponseHelper.isUnauthorizedBody accepts starts login
 * only when the stored 'user_info' value, which handleGetUserinfo writes, is non-empty.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.recyclerview.widget.ResponseHelper
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

/**
 * The result is null when the body is not a BaseResponse or an error response has no error body,
 * and Unit otherwise; outcomes reach callers only through the view model's fields.
 */
fun handleAttentionOrCancelAuthor(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    request: AttentionOrCancelAuthorRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                // Both values come from the request, joined by a comma, e.g. authorUserId 42 and
                // type 1 give "42,1".
                viewModel._attentionOrCancelAuthor.value =
                    "${request.authorUserId},${request.type}"
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        // A 401 status starts login before the message is set and never reads the error body.
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    if (TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.errorMessage.value = "请先登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                        baseModel.startLogin()
                    }
                } else {
                    viewModel.errorMessage.value =
                        baseModel.stream2String(it)
                }
            }
        }
    }
}
