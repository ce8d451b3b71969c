/*
 * Turns the Retrofit response of a scrawl-delete call into ScrawlDetailV2ViewModel updates. On a
 * successful BaseResponse the requested scrawlId is posted to _deleteSuccess, and a body with
 * success false sets errorMessage from ResponseHelper.describeError. Failed HTTP responses follow
 * the same login handling as handleAttentionOrCancelAuthor. Status 401 starts login at once, and
 * an unauthorized error body starts it only when 'user_info' holds data.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.recyclerview.widget.ResponseHelper
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

fun handleDeleteScrawl(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    request: DeleteScrawlRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                // The id is taken from the request, not from the response body, so observers
                // receive exactly the scrawlId the caller asked to delete, e.g. 7.
                viewModel._deleteSuccess.postValue(request.scrawlId)
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    // An empty 'user_info' means no profile was stored, so only the message is set
                    // and login is not started.
                    if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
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
