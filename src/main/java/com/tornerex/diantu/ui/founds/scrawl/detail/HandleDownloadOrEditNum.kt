/*
 * Handles the Retrofit response of a call that records a download or an edit of a scrawl. A
 * successful BaseResponse leads to a LiveEventBus post under 'edit_num_add' only when needToToast
 * is false; otherwise nothing further is published. A body with success false sets errorMessage on
 * ScrawlDetailV2ViewModel. HTTP errors apply the shared login handling, keyed on status 401, on an
 * unauthorized error body and on the stored 'user_info' value.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.recyclerview.widget.ResponseHelper
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.common.utils.DataStoreUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.Response

fun handleDownloadOrEditNum(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    needToToast: Boolean,
    request: DownloadOrEditNumRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                if (needToToast) {
                    request.type
                } else {
                    // LiveEventBus delivers this to every observer of the 'edit_num_add' key, and
                    // the id is sent as text, e.g. scrawlId 7 posts "7".
                    LiveEventBus.get<Any>("edit_num_add").post(request.scrawlId.toString())
                }
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        // Status 401 starts login before setting the message, without reading the error body.
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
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
